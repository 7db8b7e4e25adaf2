/*
 * Immutable row model for one order, holding display-ready text and the amount alongside the
 * source Order it was built from.
 */
package com.cyrolor.ui.profile.order_history.list.adapter

import com.cyrolor.data.response.order.Order
import java.math.BigDecimal

data class OrderHistoryDH(
    val id: String,
    val formattedDate: String,
    val productCount: Int,
    val price: BigDecimal,
    val canceled: Boolean,
    val date: String,
    val year: String,
    val addressId: String,
    val origin: Order
)
