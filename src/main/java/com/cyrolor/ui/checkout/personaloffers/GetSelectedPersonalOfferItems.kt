package com.cyrolor.ui.checkout.personaloffers

import com.cyrolor.model.cart.OfferCartItem

/**
 * The personal offer items picked during this checkout.
 */
fun getSelectedPersonalOfferItems(): ic.struct.list.List<OfferCartItem> = selectedPersonalOfferItems
