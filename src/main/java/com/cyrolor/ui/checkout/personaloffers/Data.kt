/*
 * Holds package-level checkout state for personal offers: whether the popup was shown, the loaded
 * offers and the selected offer cart items.
 */
package com.cyrolor.ui.checkout.personaloffers

import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.personaloffers.PersonalOffer

internal var isPersonalOffersPopupShown: Boolean = false

internal var personalOffers: ic.struct.list.List<PersonalOffer>? = null

internal var selectedPersonalOfferItems = ic.struct.list.List<OfferCartItem>()

/**
 * Resets only the selection; the popup flag and loaded offers keep their values.
 */
internal fun clearCheckoutPersonalOfferItems() {
  selectedPersonalOfferItems = ic.struct.list.List<OfferCartItem>()
}

internal fun clearCheckoutPersonalOffersData() {
  selectedPersonalOfferItems = ic.struct.list.List<OfferCartItem>()
  isPersonalOffersPopupShown = false
  personalOffers = null
}
