/*
 * Sums the current price of every personal-offer cart item across all promo codes at the given
 * outlet. Each item's product is found by id with a linear scan of allProducts, so the work grows
 * with items times products.
 */
package com.cyrolor.io.cart

import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getPriceUah

import ic.struct.list.List

internal fun getPersonalOffersTotalPriceUah(
    outlet: Outlet,
    allProducts: List<Product>,
): Double {

    var totalPriceUah = 0.0

    val personalOffersCartItemsMap = personalOffersCartItemsByPromoCode
    personalOffersCartItemsMap.keys.forEach { promoCode ->
        val personalOffersCartItems = personalOffersCartItemsMap[promoCode]!!
        for (index in 0L until personalOffersCartItems.length) {
            val personalOffersCartItem = personalOffersCartItems.get(index)
            var product: Product? = null
            for (productIndex in 0L until allProducts.length) {
                val candidate = allProducts.get(productIndex)
                if (candidate.id == personalOffersCartItem.productId) {
                    product = candidate
                    break
                }
            }
            // Items whose product is no longer available are skipped
            if (product == null) continue
            val priceUah = product.getPriceUah(outlet)
            // Example: a price of 25.5 with quantity 2 adds 51.0 to the total.
            val totalProductPriceUah = priceUah * personalOffersCartItem.quantity
            totalPriceUah += totalProductPriceUah
        }
    }

    return totalPriceUah
}
