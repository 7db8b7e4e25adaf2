/*
 * Computes the checkout's base cost at old prices, and returns null if products, outlet, cart
 * items or order price are missing. The total is the sum of five parts: cart products,
 * personal-offer cart items, the view model's order price, selected personal-offer items, and
 * promo-code offer products. The last two are priced per unit times units per package.
 */
package com.cyrolor.ui.checkout.cost

import com.cyrolor.io.cart.personaloffer.getPersonalOfferCartItems
import com.cyrolor.model.product.ext.getOldPriceUah
import com.cyrolor.model.product.ext.getOldPricePerUnitUah
import com.cyrolor.model.product.ext.getUnitsInPackage
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.personaloffers.getSelectedPersonalOfferItems
import com.cyrolor.ui.checkout.promocode.getPromoCodeOffer

val CheckoutFragment.baseCost: Double? get() {
    val products = viewModel.allProducts ?: return null
    val outlet = viewModel.outlet ?: return null
    // Cart items come from a top-level property in the cart package, not from the fragment's view
    // model.
    val cartItems = com.cyrolor.ui.checkout.cart.cartItems ?: return null
    var cartProductsPrice = 0.0

    for (item in cartItems) {
        // A cart item whose id matches no loaded product adds nothing.
        val product = products.find { it.id == item.id }
        if (product != null) {
            cartProductsPrice += product.getOldPriceUah(outlet) * item.count
        }
    }

    var personalOfferPrice = 0.0

    for (item in getPersonalOfferCartItems()) {
        val product = products.find { it.id == item.productId }
        // An item in the cart must belong to the cart's personal offer
        val addedProduct = cartPersonalOffer?.addedProducts?.let { addedProducts ->
            addedProducts.find {
                it.productId == item.productId
            } ?: throw RuntimeException()
        }

        // addedProduct is null when there is no cart personal offer or it has no added products,
        // so the item is not counted. If the list exists but lacks the product, the exception
        // above is thrown instead.
        if (product != null && addedProduct != null) {
            personalOfferPrice += product.getOldPriceUah(outlet) * item.count
        }
    }

    // This is checked after the loops, so a missing order price discards the sums already
    // computed.
    val orderPrice = viewModel.orderPriceLivaData.value
            ?: return null

    val userOrderPrice = cartProductsPrice + personalOfferPrice + orderPrice.toDouble()

    var userSelectedItemsBottlePrice = 0.0

    for (item in getSelectedPersonalOfferItems()) {
        val product = products.find { it.id == item.productId }

        if (product != null) {
            val bottlePrice = product.getOldPricePerUnitUah(outlet)
            val unites = product.getUnitsInPackage()

            // For example, a per-unit price of 30.0 with 6 units and a count of 2 adds 360.0.
            userSelectedItemsBottlePrice += bottlePrice * unites * item.count
        }
    }

    val checkPrice = userOrderPrice + userSelectedItemsBottlePrice

    var promoCodeItemsPrice = 0.0

    getPromoCodeOffer()?.addedProducts?.let { addedProducts ->
        for (item in addedProducts) {
            val product = products.find { it.id == item.productId }

            if (product != null) {
                val bottlePrice = product.getOldPricePerUnitUah(outlet)
                val unites = product.getUnitsInPackage()

                // Each promo product is counted at its maxCount rather than at a selected count.
                promoCodeItemsPrice += bottlePrice * unites * item.maxCount
            }
        }
    }

    return checkPrice + promoCodeItemsPrice
}
