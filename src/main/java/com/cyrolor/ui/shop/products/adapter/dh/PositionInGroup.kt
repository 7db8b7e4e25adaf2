package com.cyrolor.ui.shop.products.adapter.dh

/**
 * Show position of group sale product in the group sale
 */
enum class PositionInGroup {
    /**
     * FIRST, MIDDLE and LAST apply when the group holds several products.
     */
    FIRST,
    MIDDLE,
    LAST,

    /**
     * Group sale product at its own
     */
    SINGLE_IN_GROUP
}
