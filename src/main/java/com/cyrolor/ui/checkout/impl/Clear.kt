/*
 * Resets all checkout state in one call by nulling cartItems, cartPromotions and offersDhs, then
 * delegating the clearing of both personal-offers caches, promo-code data and the checkout's
 * personal-offers data.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.checkout.personaloffers.clearCheckoutPersonalOffersCache
import com.cyrolor.io.checkout.personaloffers_old.clearPersonalOffersCache
import com.cyrolor.ui.checkout.cart.cartItems
import com.cyrolor.ui.checkout.cart.cartPromotions
import com.cyrolor.ui.checkout.packs.offersDhs
import com.cyrolor.ui.checkout.promocode.clearPromoCodeData
import com.cyrolor.ui.checkout.personaloffers.clearCheckoutPersonalOffersData

fun clearCheckout() {
	cartItems = null
	cartPromotions = null
	offersDhs = null
	clearCheckoutPersonalOffersCache()
	clearPersonalOffersCache()
	clearPromoCodeData()
	clearCheckoutPersonalOffersData()
}
