/*
 * Sums the price of all stored personal offers across every promo code, using each offer's product
 * from the supplied catalogue.
 */
package com.cyrolor.io.cart

import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getUnitsInPackage

import ic.struct.list.List

fun getPersonalOffersTotalPriceUah(
    allProducts: List<Product>
) : Double {

    var total = 0.0

    personalOffersCartItemsByPromoCode.keys.forEach {
        // The !! holds because the setters in this module only store non-null lists.
        val items = personalOffersCartItemsByPromoCode[it]!!
        for (itemIndex in 0 until items.length) {
            val item = items[itemIndex]
            var product: Product? = null
            // This is a linear search by id, and the first matching product wins.
            for (productIndex in 0 until allProducts.length) {
                val candidate = allProducts[productIndex]
                if (candidate.id == item.productId) {
                    product = candidate
                    break
                }
            }
            // Offers whose product is not in the catalogue are left out of the total
            if (product == null) continue
            // The per-unit price is multiplied by the units in a package and by the number of
            // packages; for example, 10.0 per unit with 6 units and 2 packages adds 120.0.
            total += item.pricePerUnitUah * product.getUnitsInPackage() * item.count
        }
    }

    return total
}
