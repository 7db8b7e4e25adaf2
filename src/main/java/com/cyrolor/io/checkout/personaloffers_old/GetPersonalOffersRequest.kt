/*
 * Holds the outlet, promo code and order items of a request, and also serves as its cache key.
 */
package com.cyrolor.io.checkout.personaloffers_old

import com.cyrolor.model.checkout.OrderItem

import ic.struct.list.List

@Deprecated("To remove")
data class GetPersonalOffersRequest(
    val outletId: String?,
    val promoCode: String?,
    val items: List<OrderItem>
)
