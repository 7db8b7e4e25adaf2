package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.checkout.personaloffers.clearCheckoutPersonalOffersCache
import com.cyrolor.io.checkout.personaloffers_old.clearPersonalOffersCache
import com.cyrolor.ui.checkout.cart.setCartItems
import com.cyrolor.ui.checkout.cart.setCartPromotions
import com.cyrolor.ui.checkout.packs.setOffersDhs
import com.cyrolor.ui.checkout.promocode.clearPromoCodeData
import com.cyrolor.ui.checkout.personaloffers.clearCheckoutPersonalOffersData

/**
 * Resets cart items, promotions and offers, and drops both personal-offer caches and the promo
 * code data.
 */
fun clearCheckout() {
	setCartItems(null)
	setCartPromotions(null)
	setOffersDhs(null)
	clearCheckoutPersonalOffersCache()
	clearPersonalOffersCache()
	clearPromoCodeData()
	clearCheckoutPersonalOffersData()
}
