/*
 * Stores the loaded offers, refreshes the offers block and base cost, and opens the offers screen
 * once, only when the list is non-empty.
 */
package com.cyrolor.ui.checkout.personaloffers

import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cost.updateBaseCost
import ic.struct.list.List

fun CheckoutFragment.onPersonalOffersLoaded(
    offers: List<PersonalOffer>
) {

    personalOffers = offers

    viewModel.updatePersonalOffersBlock()

    updateBaseCost()

    if (offers.length != 0L && !isPersonalOffersPopupShown) {

        isPersonalOffersPopupShown = true

        goToPersonalOffers()
    }
}
