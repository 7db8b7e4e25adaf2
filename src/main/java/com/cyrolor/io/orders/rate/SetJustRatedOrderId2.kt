/*
 * Module-internal setter for justRatedOrderId2, which ratedOrdersIds reads; null empties that
 * list.
 */
package com.cyrolor.io.orders.rate

internal fun setJustRatedOrderId2(value: String?) {
    justRatedOrderId2 = value
}
