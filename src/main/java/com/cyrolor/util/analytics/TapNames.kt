/*
 * Analytics tap names whose toString gives the label. COPY_PROMO_CODE uses the snake_case text
 * "promo_code", unlike the title-case rest.
 */
package com.cyrolor.util.analytics

enum class TapNames(private val tapName: String) {
    PROMO_CODE(tapName = "Promo Code"),
    REFERRAL_PROGRAM_RULES(tapName = "Referral Program Rules"),
    COPY_PROMO_CODE(tapName = "promo_code"),
    BEGIN_CHECKOUT(tapName = "Begin Checkout"),
    ;

    override fun toString(): String {
        return tapName
    }
}
