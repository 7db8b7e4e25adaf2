/*
 * Holds an optional outlet id together with the order items.
 */
package com.cyrolor.io.cart.personaloffer

import com.cyrolor.model.checkout.OrderItem

import ic.struct.list.List

internal data class Request(
    val outletId: String?,
    val items: List<OrderItem>
)
