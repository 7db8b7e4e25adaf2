/*
 * Recomputes the cart total shown in the cart fragment. It takes the regular total from the view
 * model's live data, or 0.0 when unset, and adds the price of each personal-offer cart item,
 * priced as count × offer unit price × units in package. Lookups walk lists with forEach and throw
 * Skip to stop at the first match, and a missing product or offer makes the item cost 0.0. Any
 * exception is logged at Warning level under the global logger's mutex rather than thrown to the
 * caller.
 */
package com.cyrolor.ui.cart.impl

import android.widget.TextView

import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.cart.CartFragment
import com.cyrolor.util.withCurrency

import ic.base.escape.skip.Skip
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun CartFragment.updateTotalCostView() {
    try {
        // When products are not loaded yet the function returns at once and the view keeps its
        // previous text.
        val allProducts = this.allProducts ?: return
        val personalOffer: PersonalOffer? = this.cartPersonalOffer
        val cartTotalPrice: TextView = binding.tvCartTotal
        val regularPrice: Double = this.viewModel
            .cartTotalLiveData
            .value
            ?.toDouble()
            ?: 0.0
        // Sum of the personal offer items, 0.0 when there are none
        var atLeastOneOffer = false
        var offersPriceSum = 0.0
        personalOfferCartItems.forEach { cartItem: OfferCartItem ->
            // An item whose product or offer can't be found costs nothing
            val itemPrice: Double = try {
                var foundProduct: Product? = null
                var isProductFound = false
                try {
                    allProducts.forEach { product: Product ->
                        if (product.id == cartItem.productId) {
                            foundProduct = product
                            isProductFound = true
                            // Throwing Skip ends the forEach at the first match and is caught just
                            // below, so with duplicate ids the first product in the list wins.
                            throw Skip.instance
                        }
                    }
                } catch (skip: Skip) {}
                if (!isProductFound) throw Skip.instance
                val product = foundProduct as Product
                // An item is priced only if it belongs to the current cart offer; a null offer or
                // a different offerId falls through to 0.0.
                if (personalOffer == null) throw Skip.instance
                if (personalOffer.id != cartItem.offerId) throw Skip.instance
                var foundOfferProduct: PersonalOffer.AddedProduct? = null
                var isOfferProductFound = false
                try {
                    personalOffer.addedProducts.forEach { offerProduct: PersonalOffer.AddedProduct ->
                        if (offerProduct.productId == cartItem.productId) {
                            foundOfferProduct = offerProduct
                            isOfferProductFound = true
                            throw Skip.instance
                        }
                    }
                } catch (skip: Skip) {}
                if (!isOfferProductFound) throw Skip.instance
                val personalOfferProduct = foundOfferProduct as PersonalOffer.AddedProduct
                // For example, a count of 2, a unit price of 10.5 and 6 units in the package give
                // 126.0.
                cartItem.count * personalOfferProduct.pricePerUnitUah * product.unitsInPackage
            } catch (skip: Skip) {
                0.0
            }
            if (atLeastOneOffer) {
                offersPriceSum += itemPrice
            } else {
                offersPriceSum = 0.0 + itemPrice
                atLeastOneOffer = true
            }
        }
        val offersPrice: Double = if (atLeastOneOffer) offersPriceSum else 0.0
        // For example, a regular total of 200.0 plus offers of 126.0 displays 326.0.
        val totalPrice: Double = regularPrice + offersPrice
        cartTotalPrice.text = (totalPrice.withCurrency(requireContext()))
    }
    catch (e: Exception) {
        val level: LogLevel = LogLevel.Warning
        if (globalLogger.isLogLevelEnabled(level)) {
            val message = e.message
            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
            val mutex = (globalLogger as Mutable).mutex
            // The mutex is held around implementLog so concurrent log writes don't interleave, and
            // the finally block releases it even if logging throws.
            mutex.seize()
            try {
                globalLogger.implementLog(level, "Uncaught", text)
            } finally {
                mutex.release()
            }
        }
    }
}
