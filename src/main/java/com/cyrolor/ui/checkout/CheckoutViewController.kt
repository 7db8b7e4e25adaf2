/*
 * A contract a checkout view fulfils: it exposes the products and promo code, handles navigation
 * and offer refreshes, and holds two settable, nullable offer lists.
 */
package com.cyrolor.ui.checkout

import com.cyrolor.model.product.Product
import com.cyrolor.ui.checkout.state.CheckoutPersonalOfferProductState
import ic.struct.list.List

interface CheckoutViewController {
    val allProducts: List<Product>

    fun goBack()

    fun goToPersonalOffers()

    fun updatePersonalOffersView()

    val promoCode: String?

    var promoCodeAddedItems: List<CheckoutPersonalOfferProductState>?

    var personalOffersItems: List<CheckoutPersonalOfferProductState>?
}
