/*
 * Applies a loaded promo-code offer. Its added products are reported as an add-to-cart analytics
 * event, and the offer is stored in promoCodeOffer. The cart, promo, personal-offers and packaging
 * views are then refreshed. A success toast naming the offer appears only for a freshly applied
 * code.
 */
package com.cyrolor.ui.checkout.promocode

import com.cyrolor.R
import com.cyrolor.io.analytics.events.cart.trackAddToCart
import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cart.updateCartBlock
import com.cyrolor.ui.checkout.packaging.updatePackaging
import com.cyrolor.ui.checkout.personaloffers.updatePersonalOffersBlock
import com.cyrolor.ui.common.toast.showSuccessToast
import ic.android.storage.res.getResString
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun CheckoutFragment.onPromoOfferLoaded(
    offer: PersonalOffer,
    isJustApplied: Boolean
) {

    // Each added product becomes a cart item with its own unit price and maxCount as the quantity;
    // for example, a product with maxCount 3 is tracked as quantity 3.
    val addedCartItems: EditableList<CartItem> = DefaultEditableList()
    offer.addedProducts.forEach { addedProduct ->
        addedCartItems.add(
            CartItem (
                productId = addedProduct.productId,
                customPricePerUnitUah = addedProduct.pricePerUnitUah,
                quantity = addedProduct.maxCount
            )
        )
    }
    addedCartItems.freeze()
    trackAddToCart(addedCartItems)

    promoCodeOffer = offer

    this.updateCartBlock()
    this.updatePromoBlock()
    this.viewModel.updatePersonalOffersBlock()
    this.viewModel.updatePackaging()

    // Reloads pass isJustApplied as false by default, so they refresh the views without a toast.
    if (isJustApplied) {
        showSuccessToast(
            message = getResString(R.string.promoCodeApplied),
            secondaryMessage = offer.name
        )
    }
}
