/*
 * Turns an indexed group-sale range price into a whole-number discount percent against the
 * product's base price.
 */
package com.cyrolor.ui

import com.cyrolor.ui.shop.products.adapter.dh.ProductDH
import kotlin.math.roundToInt

fun convertGroupProductPricesToPercent(productDH: ProductDH?, index: Int): Int {
    if (productDH == null) return 0
    val discountPrice = productDH.groupSale?.priceRanges?.get(index)?.pricePerRange ?: return 0
    val groupProductSize: Int = productDH.product.quantityInPack ?: 1

    val basePrice = productDH.price.toDouble()
    // The range price is scaled by the pack size, which defaults to 1. For example, price 100,
    // range 40 and pack 2 give (1 - 80/100) * 100 = 20.
    val result = ((1 - discountPrice * groupProductSize / basePrice) * 100).roundToInt()
    return result
}
