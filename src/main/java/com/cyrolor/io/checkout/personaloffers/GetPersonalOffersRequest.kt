/*
 * Cache key for offer lookups, matched by data-class equality on the outlet id and the items.
 */
package com.cyrolor.io.checkout.personaloffers

import com.cyrolor.model.checkout.OrderItem

import ic.struct.list.List

data class GetPersonalOffersRequest(
    val outletId: String?,
    val items: List<OrderItem>
)
