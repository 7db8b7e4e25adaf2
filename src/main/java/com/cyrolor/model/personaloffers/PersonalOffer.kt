/*
 * Holds a personal offer as immutable data: a name with optional id, description and banner,
 * products added at per-unit UAH prices within min/max counts, products modified with price and
 * count, a product cap and a discount.
 */
package com.cyrolor.model.personaloffers

import ic.struct.list.List

data class PersonalOffer(
    val id: String? = null,
    val name: String,
    val description: String? = null,
    val addedProducts: List<AddedProduct> = List(),
    val modifiedProducts: List<ModifiedProduct> = List(),
    val maxProductsCount: Int = Int.MAX_VALUE,
    val bannerImageUrl: String? = null,
    val discount: Double = 0.0,
) {

    data class AddedProduct(
        val productId: String,
        val pricePerUnitUah: Double,
        val minCount: Int,
        val maxCount: Int,
    ) {
        companion object
    }

    data class ModifiedProduct(
        val productId: String,
        val pricePerUnitUah: Double,
        val count: Int,
    ) {
        companion object
    }

    companion object

}
