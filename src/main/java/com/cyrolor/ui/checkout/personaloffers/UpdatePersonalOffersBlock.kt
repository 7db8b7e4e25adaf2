/*
 * Builds the checkout's two lists of extra-product rows: one from the selected personal-offer
 * items and one from the active promo code's added products. For a personal-offer item, the
 * product is found in the catalogue, the offer is found by id, and then the offer's entry for that
 * product is found. A promo item needs only the catalogue product. Each matched entry becomes a
 * row priced per package, showing the old price only when it is higher. Both lists go to the view
 * callback before the view refreshes, delivery is checked and the base cost is updated.
 */
package com.cyrolor.ui.checkout.personaloffers

import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getOldPriceUah
import com.cyrolor.model.product.ext.name
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cost.updateBaseCost
import com.cyrolor.ui.checkout.delivery.checkDelivery
import com.cyrolor.ui.checkout.impl.CheckoutVM
import com.cyrolor.ui.checkout.promocode.promoCodeOffer
import com.cyrolor.ui.checkout.state.CheckoutPersonalOfferProductState
import com.cyrolor.util.subTitleLocalized

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

// Skip breaks out of a search once a match is found; thrown for an entry without a match, it drops that entry.
fun CheckoutVM.updatePersonalOffersBlock() {
    // If products, outlet or personal offers are missing, the whole function returns here: neither
    // list is replaced, and no refresh, delivery check or cost update happens.
    val allProducts = allProducts ?: return
    val outlet = outlet ?: return
    val personalOffers = personalOffers ?: return
    // A null promo offer leaves the promo list empty, so it is published as null.
    val promoCodeOffer = promoCodeOffer

    // With a safe-call assignment, Kotlin evaluates the right-hand run block only when
    // viewCallback is non-null.
    viewCallback?.personalOffersItems =
        run {
            val result = DefaultEditableList<CheckoutPersonalOfferProductState>()
            // Each selected item yields at most one row and keeps its position, so duplicate
            // selections give duplicate rows.
            selectedPersonalOfferItems.forEach { selectedPersonalOfferItem ->
                try {
                    var foundProduct: Product? = null
                    try {
                        // This is a linear scan, and the first product with a matching id wins.
                        allProducts.forEach { product ->
                            if (product.id == selectedPersonalOfferItem.productId) {
                                foundProduct = product
                                throw Skip.instance
                            }
                        }
                    } catch (skip: Skip) {}
                    // If no product matches, the whole item is dropped, not just this lookup.
                    val product = foundProduct ?: throw Skip.instance
                    var foundOffer: PersonalOffer? = null
                    try {
                        personalOffers.forEach { offer ->
                            if (offer.id == selectedPersonalOfferItem.offerId) {
                                foundOffer = offer
                                throw Skip.instance
                            }
                        }
                    } catch (skip: Skip) {}
                    val offer = foundOffer ?: throw Skip.instance
                    var foundAddedProduct: PersonalOffer.AddedProduct? = null
                    try {
                        // The product must also appear inside the matched offer; a product that is
                        // in the catalogue but not in the offer is dropped.
                        offer.addedProducts.forEach { addedProduct ->
                            if (addedProduct.productId == selectedPersonalOfferItem.productId) {
                                foundAddedProduct = addedProduct
                                throw Skip.instance
                            }
                        }
                    } catch (skip: Skip) {}
                    val addedProduct = foundAddedProduct ?: throw Skip.instance
                    // The unit price is scaled to a package, e.g. 12.5 per unit × 4 units = 50.
                    val priceUahProduct = addedProduct.pricePerUnitUah * product.unitsInPackage
                    val oldPriceUah = product.getOldPriceUah(outlet)
                    // The old price is shown only if strictly greater: 50 against 60 shows 60,
                    // while 50 against 50 shows null.
                    val addToCartState = CheckoutPersonalOfferProductState(
                        product.name,
                        product.subTitleLocalized,
                        product.thumbnailImageUrl,
                        priceUahProduct,
                        if (priceUahProduct < oldPriceUah) {
                            oldPriceUah
                        } else {
                            null
                        },
                        selectedPersonalOfferItem.count
                    )
                    result.add(addToCartState)
                } catch (skip: Skip) {}
            }
            // The list is frozen before publishing, and an empty result becomes null so the view
            // receives no list rather than an empty one.
            result.freeze()
            if (result.length == 0L) null else result
        }

    viewCallback?.promoCodeAddedItems =
        run {
            val result = DefaultEditableList<CheckoutPersonalOfferProductState>()
            (promoCodeOffer?.addedProducts ?: List()).forEach { addedProduct ->
                try {
                    var foundProduct: Product? = null
                    try {
                        allProducts.forEach { product ->
                            if (product.id == addedProduct.productId) {
                                foundProduct = product
                                throw Skip.instance
                            }
                        }
                    } catch (skip: Skip) {}
                    val product = foundProduct ?: throw Skip.instance
                    // The price comes from the promo offer's entry, not from any personal offer.
                    val priceUahProduct = addedProduct.pricePerUnitUah * product.unitsInPackage
                    val oldPriceUah = product.getOldPriceUah(outlet)
                    // The count shown here is the promo entry's maxCount, because no user
                    // selection exists for promo items.
                    val addToCartState = CheckoutPersonalOfferProductState(
                        product.name,
                        product.subTitleLocalized,
                        product.thumbnailImageUrl,
                        priceUahProduct,
                        if (priceUahProduct < oldPriceUah) {
                            oldPriceUah
                        } else {
                            null
                        },
                        addedProduct.maxCount
                    )
                    result.add(addToCartState)
                } catch (skip: Skip) {}
            }
            result.freeze()
            if (result.length == 0L) null else result
        }

    // This runs after both lists are assigned, so the refresh sees the new values.
    viewCallback?.updatePersonalOffersView()
    // Delivery is checked after the blocks change, and the base cost is updated only when the
    // callback is a CheckoutFragment.
    checkDelivery()
    (viewCallback as? CheckoutFragment)?.updateBaseCost()
}
