/*
 * Analytics parameter keys, such as screen type, tap name and promo code.
 */
package com.cyrolor.util.analytics

object Param {
    const val SCREEN_TYPE = "screen_type"
    const val TAP_NAME = "tap_name"

    const val PROMO_CODE = "promo_code"
    const val CHANGE_CART_LOCATION = "change_cart_location"
}
