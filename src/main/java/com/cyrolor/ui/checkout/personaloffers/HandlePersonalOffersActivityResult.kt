/*
 * Reads the "directive" string from a personal offers result and runs updatePersonalOffers for
 * UpdatePersonalOffers. A missing key fails on !!, and any other value throws.
 */
package com.cyrolor.ui.checkout.personaloffers

import android.os.Bundle

fun handlePersonalOffersActivityResult(result: Bundle, updatePersonalOffers: () -> Unit) {
    val directive = result.getString("directive")!!
    when (directive) {
        "UpdatePersonalOffers" -> {
            updatePersonalOffers()
        }
        else -> throw RuntimeException("directive: $directive")
    }
}
