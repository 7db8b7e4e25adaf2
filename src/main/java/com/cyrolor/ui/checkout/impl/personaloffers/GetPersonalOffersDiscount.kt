/*
 * Computes on the UI thread the total UAH discount from personal-offer cart items, grouped by
 * promo code: for each item it multiplies the outlet's old unit price minus the item's unit price
 * by the package size and by the count, then sums across all promo codes.
 */
package com.cyrolor.ui.checkout.impl.personaloffers

import com.cyrolor.io.cart.personalOffersCartItemsByPromoCode
import com.cyrolor.model.product.ext.getOldPricePerUnitUah
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.checkout.impl.CheckoutVM

import ic.base.escape.skip.Skip
import ic.base.throwables.NotExistsException
import ic.parallel.annotations.UiThread

@UiThread
@Deprecated("To remove")
fun CheckoutVM.getPersonalOffersDiscountUah(): Double {

    val cAllProducts = allProducts!!

    var sum = 0.0

    personalOffersCartItemsByPromoCode.keys.forEach { promoCode ->

        val cartItems = personalOffersCartItemsByPromoCode[promoCode]!!
        sum += cartItems.fold(initialValue = 0.0) { elem, cartItem ->

            // A promo code whose product is no longer available is skipped as a whole
            val product = try {
                cAllProducts.find { product -> product.id == cartItem.productId }
            } catch (e: NotExistsException) {
                throw Skip()
            }

            // Example: an old price of 50, an item price of 40, 2 units per package and a count of
            // 3 add (50 - 40) * 2 * 3 = 60 to the running total.
            elem + (
                (getOldPricePerUnitUah(product, outlet)) - cartItem.pricePerUnitUah
            ) * product.unitsInPackage * cartItem.count
        }
    }

    return sum
}
