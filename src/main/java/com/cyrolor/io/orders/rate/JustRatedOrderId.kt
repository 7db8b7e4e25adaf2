/*
 * A package-visible mutable holder for an order id, where null means no id is set.
 */
package com.cyrolor.io.orders.rate

internal var justRatedOrderId2: String? = null
