/*
 * Models one row of the current-orders list; the three variants carry identical fields, so only
 * the variant type tells a pickup, to-rate or in-progress order apart.
 */
package com.cyrolor.ui.dashboard.currentorders.state

import ic.util.time.Time

sealed class Item {

    abstract val orderId: String

    abstract val date: Time

    abstract val timeString: String

    data class Pickup(
        override val orderId: String,
        override val date: Time,
        override val timeString: String
    ): Item()

    data class ToRate(
        override val orderId: String,
        override val date: Time,
        override val timeString: String
    ): Item()

    data class InProgress(
        override val orderId: String,
        override val date: Time,
        override val timeString: String
    ): Item()

}
