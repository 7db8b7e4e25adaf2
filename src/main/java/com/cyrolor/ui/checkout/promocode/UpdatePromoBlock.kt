/*
 * Syncs the checkout promo views with fragment state. The add/remove button visibility and the
 * icon tint follow currentPromoCode, and the name label follows promoCodeOffer.
 */
package com.cyrolor.ui.checkout.promocode

import android.view.View

import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorLightGray

import ic.android.ui.view.image.ext.setTintColor

internal fun CheckoutFragment.updatePromoBlock() {
    // Read once into a local so both null checks below see the same value.
    val currentPromoCode = currentPromoCode
    binding.apply {
        if (currentPromoCode == null) {
            addPromoCodeButton.visibility = View.VISIBLE
            removePromoCodeButton.visibility = View.GONE
        } else {
            addPromoCodeButton.visibility = View.GONE
            removePromoCodeButton.visibility = View.VISIBLE
        }
        promoCodeIconView.setTintColor(
            if (currentPromoCode == null) pribeTorLightGray else pribeTorBlue
        )
        // `?.name.let` runs the block even when promoCodeOffer is null, so a missing offer or a
        // missing name hides the label.
        promoCodeOffer?.name.let { name ->
            if (name == null) {
                currentPromoCodeTextView.visibility = View.GONE
            } else {
                currentPromoCodeTextView.visibility = View.VISIBLE
                currentPromoCodeTextView.text = name
            }
        }
    }
}
