/*
 * Snake_case analytics event names for promo-code actions and for footer, help and cart-product
 * taps.
 */
package com.cyrolor.util.analytics

object Event {
    const val RESEND_PROMO_CODE = "resend_promo_code"
    const val COPY_PROMO_CODE = "copy_promo_code"
    const val TAP_FOOTER = "tap_footer"
    const val TAP_HELP = "tap_help"
    const val TAP_CART_PRODUCT = "tap_cart_product"
}
