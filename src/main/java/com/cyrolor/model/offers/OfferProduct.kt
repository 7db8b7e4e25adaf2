/*
 * Pairs a product with its offer pricing and a mutable count, which starts at 0.
 */
package com.cyrolor.model.offers

import com.cyrolor.model.product.Product

data class OfferProduct(
    val productId: String,
    val priceForUnit: Double,
    val price: Double,
    val fixAmount: Int?,
    val product: Product
) {
    var count: Int = 0

    fun initDefaultCount() {
        // A null or non-positive fixAmount yields 0.
        count = if (fixAmount != null && fixAmount > 0) fixAmount else 0
    }
}
