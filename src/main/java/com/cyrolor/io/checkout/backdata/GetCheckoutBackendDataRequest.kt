/*
 * Holds all inputs of one checkout backend data lookup; as a data class its equality makes it the
 * cache key, so any differing field triggers a new server call.
 */
package com.cyrolor.io.checkout.backdata

import com.cyrolor.model.checkout.OrderItem

import ic.struct.list.List

data class GetCheckoutBackendDataRequest(
    val outletId: String?,
    val branchId: String?,
    val cityId: String?,
    val street: String?,
    val house: String?,
    val apNumber: String?,
    val name: String,
    val email: String,
    val phone: String,
    val comment: String?,
    val deliveryDate: String?,
    val deliveryTime: String?,
    val paySystem: String?,
    val orderId: String,
    val callback: Boolean,
    val googleClientId: String?,
    val items: List<OrderItem>,
)
