/*
 * Works out the checkout's total money saving from the view model's cart lines, product catalogue
 * and outlet prices, together with promo code and personal offer state read through fragment
 * extension properties. Each price-based term is a per-unit price difference multiplied by the
 * product's units per package and then by a package count. Four such terms are summed, and the
 * flat offer discounts are added last.
 */
package com.cyrolor.ui.checkout.cost

import com.cyrolor.io.cart.personaloffer.getPersonalOfferCartItems
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getOldPricePerUnitUah
import com.cyrolor.model.product.ext.getPricePerUnitUah
import com.cyrolor.model.product.ext.getUnitsInPackage
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.personaloffers.personalOffers
import com.cyrolor.ui.checkout.personaloffers.selectedPersonalOfferItems
import com.cyrolor.ui.checkout.promocode.promoCodeOffer

// Total saving: old vs current prices, promo code and personal offer prices, plus fixed offer discounts.
val CheckoutFragment.discount: Double? get() {
    // Yields null until the cart, catalogue, outlet and personal offers are all available, so the
    // caller can tell "not ready" apart from a saving of zero.
    val products = viewModel.productsLiveData.value ?: return null
    val allProducts = viewModel.allProducts ?: return null
    val outlet = viewModel.outlet ?: return null
    val personalOffers = personalOffers ?: return null
    // Unlike the values above, a null here does not abort the computation; it only makes the first
    // personal offer pass contribute nothing.
    val cartPersonalOffer = cartPersonalOffer

    var discount  = 0.0
    for (productDH in products) {
        // A cart line whose id is missing from the catalogue adds zero.
        val product: Product? = allProducts
            .firstOrNull { p -> p.id == productDH.id }
        discount += if (product == null) 0.0 else {
            val oldPricePerUnitUah = product.getOldPricePerUnitUah(outlet)
            val pricePerUnitUah = product.getPricePerUnitUah(outlet)
            // Example: old price 12, current price 10, 6 units per package and 2 packages give (12
            // - 10) * 6 * 2 = 24.
            val priceDiscount = (oldPricePerUnitUah - pricePerUnitUah) * product.getUnitsInPackage() * productDH.count
            val modifiedProduct: PersonalOffer.ModifiedProduct? = promoCodeOffer?.modifiedProducts
                ?.firstOrNull { p -> p.productId == productDH.id }
            val promoCodeDiscount = if (modifiedProduct == null) 0.0 else {
                // The promo price covers at most modifiedProduct.count packages: with 5 ordered
                // and a limit of 3, only 3 are counted. It is measured from the current price, so
                // it stacks on top of priceDiscount.
                val packagesOrdered = productDH.count.coerceAtMost(modifiedProduct.count)
                (pricePerUnitUah - modifiedProduct.pricePerUnitUah) * product.getUnitsInPackage() * packagesOrdered
            }
            priceDiscount + promoCodeDiscount
        }
    }

    discount += getPersonalOfferCartItems()
        .fold(0.0) { p, offerCartItem ->
            p + run {
                val productId1 = offerCartItem.productId
                val product1: Product? = allProducts
                    .firstOrNull { p -> p.id == productId1 }
                // Every cart item of the personal offer must be among its added products
                val addedProduct: PersonalOffer.AddedProduct? = cartPersonalOffer?.addedProducts
                    ?.let { added -> added.firstOrNull { p -> p.productId == productId1 } ?: throw RuntimeException() }
                // When cartPersonalOffer or its addedProducts is null, addedProduct is null and
                // the item adds zero.
                if (product1 == null || addedProduct == null) return@run 0.0
                // Measured from the old price, not the current one.
                val discountPerUnit = product1.getOldPricePerUnitUah(outlet) - addedProduct.pricePerUnitUah
                val countInPackage = product1.getUnitsInPackage().toDouble()
                val count = offerCartItem.count
                discountPerUnit * countInPackage * count
            }
        }

    discount += selectedPersonalOfferItems.fold(0.0) { p, offerCartItem ->
        p + run {
            val product: Product? = allProducts.firstOrNull { p -> p.id == offerCartItem.productId }
            // The offer is found by offerId among the loaded personal offers. An unknown offer or
            // product makes the item add zero.
            val personalOffer: PersonalOffer? = personalOffers.firstOrNull { p -> p.id == offerCartItem.offerId }
            val addedProduct: PersonalOffer.AddedProduct? = personalOffer?.addedProducts
                ?.firstOrNull { p -> p.productId == offerCartItem.productId }
            if (product == null || addedProduct == null) return@run 0.0
            val discountPerUnit = product.getOldPricePerUnitUah(outlet) - addedProduct.pricePerUnitUah
            val countInPackage = product.getUnitsInPackage().toDouble()
            val count = offerCartItem.count
            discountPerUnit * countInPackage * count
        }
    }

    discount += promoCodeOffer?.addedProducts?.fold(0.0) { p, addedProduct ->
        p + run {
            val product1: Product? = allProducts.firstOrNull { p -> p.id == addedProduct.productId }
            if (product1 == null) return@run 0.0
            val discountPerUnit = product1.getOldPricePerUnitUah(outlet) - addedProduct.pricePerUnitUah
            val countInPackage = product1.getUnitsInPackage().toDouble()
            // Uses the added product's maxCount as the package count, not a quantity taken from
            // the cart.
            val count = addedProduct.maxCount
            discountPerUnit * countInPackage * count
        }
    } ?: 0.0

    // The flat discount of every loaded personal offer is added, plus the promo code's discount
    // when one is applied.
    return discount + personalOffers.fold(0.0) { acc: Double, personalOffer ->
        acc + personalOffer.discount
    } + (promoCodeOffer?.discount ?: 0.0)
}
