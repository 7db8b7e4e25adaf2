package com.cyrolor.ui.checkout.promocode

import com.cyrolor.model.personaloffers.PersonalOffer

private var currentPromoCodeValue: String? = null

// Setting a new code drops the offer loaded for the previous one.
var currentPromoCode: String?
    get() = currentPromoCodeValue
    set(promoCode) {
        // Must run before the assignment, because clearing also resets currentPromoCodeValue.
        clearPromoCodeData()
        currentPromoCodeValue = promoCode
    }

var promoCodeOffer: PersonalOffer? = null

fun clearPromoCodeData() {
    currentPromoCodeValue = null
    promoCodeOffer = null
}
