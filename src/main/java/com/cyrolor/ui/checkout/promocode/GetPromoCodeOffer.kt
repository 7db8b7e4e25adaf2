package com.cyrolor.ui.checkout.promocode

import com.cyrolor.model.personaloffers.PersonalOffer

/**
 * The offer loaded for the current promo code, or null while none is loaded.
 */
fun getPromoCodeOffer(): PersonalOffer? = promoCodeOffer
