/*
 * Builds an extra amount that is added to the base cost for the displayed order price. It sums the
 * view model's promotional discount with, for every selected personal-offer cart item and every
 * product of the promo-code offer, the per-unit price above the product's old price at the current
 * outlet. Missing products, offers or prices contribute zero, and a negative difference counts as
 * zero.
 */
package com.cyrolor.ui.checkout.cost

import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.ext.getOldPricePerUnitUah
import com.cyrolor.model.product.ext.getUnitsInPackage
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.personaloffers.personalOffers
import com.cyrolor.ui.checkout.personaloffers.selectedPersonalOfferItems
import com.cyrolor.ui.checkout.promocode.promoCodeOffer

// Promotional discount plus how much the offered products cost above their old price
val CheckoutFragment.fakeBaseCost: Double?
    get() {

        // If products, personal offers or outlet are not loaded, the whole value is null rather
        // than a partial sum.
        val allProducts = viewModel.allProducts ?: return null
        val allPersonalOffers = personalOffers ?: return null
        val outlet = viewModel.outlet ?: return null

        // Uses the offer's own price and maxCount; for example, a price of 30 against an old price
        // of 25, with 2 units in a package and a maxCount of 3, gives 5 × 2 × 3 = 30.
        fun PersonalOffer.AddedProduct.diffOldNewPriceMultipliedByUnits(): Double =
            allProducts.find { it.id == productId }?.let { pribeTorProduct ->
                (pricePerUnitUah -
                        pribeTorProduct.getOldPricePerUnitUah(
                            location = outlet
                        )).let { plus ->
                    if (plus <= 0.0) {
                        0.0
                    } else {
                        plus * pribeTorProduct.getUnitsInPackage() * maxCount
                    }
                }
            } ?: 0.0


        // The offer price comes from the personal offer matching offerId, and the quantity comes
        // from the cart count.
        fun OfferCartItem.diffOldNewPriceMultipliedByUnits2(): Double =
            allProducts.find { it.id == productId }?.let { pribeTorProduct ->
                allPersonalOffers.find { it.id == offerId }?.addedProducts?.find { it.productId == productId }?.let { addedProduct ->
                    addedProduct.pricePerUnitUah -
                            pribeTorProduct.getOldPricePerUnitUah(
                                location = outlet
                            )
                }.let { plus ->
                    if (plus == null) {
                        0.0
                    } else {
                        if (plus <= 0.0) {
                            0.0
                        } else {
                            plus * pribeTorProduct.getUnitsInPackage() * count.toDouble()
                        }
                    }
                }
            } ?: 0.0


        val promotionalDiscount = viewModel.calculatePromotionalDiscount().toDouble()

        val costOfSelectedPersonalOffersDiff: Double =
            selectedPersonalOfferItems.fold(
                0.0
            ) { soFar: Double, arg: OfferCartItem ->
                soFar + arg.diffOldNewPriceMultipliedByUnits2()
            }


        // A null promo-code offer adds zero.
        return promotionalDiscount + costOfSelectedPersonalOffersDiff + (promoCodeOffer?.addedProducts?.fold(
            0.0
        ) { soFar: Double, addedProduct ->
            soFar + addedProduct.diffOldNewPriceMultipliedByUnits()
        } ?: 0.0)
    }
