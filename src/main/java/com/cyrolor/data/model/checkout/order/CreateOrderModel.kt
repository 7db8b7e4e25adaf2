package com.cyrolor.data.model.checkout.order

import com.google.gson.annotations.SerializedName
import com.cyrolor.model.checkout.OrderItem

/**
 * Модель для создания заказа
 */
data class CreateOrderModel(
    @SerializedName("OUTLET_ID")  var outletId: String?,
    @SerializedName("BRANCH_ID")  var branchId: String?,
    @SerializedName("CITY_ID")  var cityId: String?,
    @SerializedName("STREET")  var street: String?,
    @SerializedName("HOUSE")  var house: String?,
    @SerializedName("AP_NUMBER")  var apNumber: String?,
    @SerializedName("NAME")  var name: String,
    @SerializedName("EMAIL")  var email: String,
    @SerializedName("PHONE")  var phone: String,
    @SerializedName("COMMENT")  var comment: String?,
    @SerializedName("DELIVERY_DATE")  var deliveryDate: String,
    @SerializedName("DELIVERY_TIME")  var deliveryTime: String,
    @SerializedName("OFFER_ID")  var offerId: String?,
    @SerializedName("PAYSYSTEM")  var paySystem: String,
    @SerializedName("ORDER_ID")  var orderId: String,
    @SerializedName("CALLBACK")  var callback: Boolean,
    @SerializedName("PROMOCODE")  var promoCode: String?,
    @SerializedName("GOOGLE_CLIENT_ID")  var googleClientId: String? = null,
    @SerializedName("FISHKA_POINTS")  val fiskaPoints: Int?,
    @SerializedName("ITEMS") var items: List<OrderItem>,
    @SerializedName("REFERRAL_POINTS") var refPoints: Int?,
    @SerializedName("PROMOCODE_REFERRAL_PROGRAM") var refCode: String?,
    @SerializedName("mindboxUUID") var mindboxUUID: String?,
    @SerializedName("PICKUP") var isDeliveryPickup: Boolean = false
)
