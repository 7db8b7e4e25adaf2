/*
 * Holds one order's delivery, payment, item and rating details. Only orderId, status,
 * isDeliveryTypePickup and toRate must be supplied; every other field may be null or has a
 * default.
 */
package com.cyrolor.data.response.order

/**
 * addressId and isOrderNeedToBeEvaluated are var, so they can be changed after construction.
 */
data class Order(
    val orderId: String,
    val city: String?,
    val deliveryDateString: String?,
    val deliveryTimeString: String?,
    val house: String?,
    val items: List<OrderProduct>?,
    val order: String?,
    val orderDate: String?,
    val orderEval: Int?,
    val paymentType: String?,
    val status: String,
    val street: String?,
    val isOrderEvaluated: Boolean? = null,
    val isDeliveryTypePickup: Boolean,
    var addressId: String? = null,
    var isOrderNeedToBeEvaluated: Boolean = false,
    val toRate: Boolean
) {
}
