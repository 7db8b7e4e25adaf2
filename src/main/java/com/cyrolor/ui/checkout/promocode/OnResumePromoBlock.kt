/*
 * Each time the checkout fragment resumes, it takes the add-promo screen's pending result. On
 * success it refreshes the promo block and reloads the promo offer.
 */
package com.cyrolor.ui.checkout.promocode

import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.promocode.add.AddPromoActivity

internal fun CheckoutFragment.onResumePromoBlock() {
    AddPromoActivity.handleResult { result ->
        when (result) {
            AddPromoActivity.Result.Success -> {
                updatePromoBlock()
                loadPromoOffer(true)
            }
            AddPromoActivity.Result.Canceled -> { }
        }
    }
}
