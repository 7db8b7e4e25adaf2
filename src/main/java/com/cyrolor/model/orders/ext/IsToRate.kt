/*
 * Exposes an order's toRate flag through an extension function.
 */
package com.cyrolor.model.orders.ext

import com.cyrolor.data.response.order.Order

fun Order.isToRateOld() = toRate
