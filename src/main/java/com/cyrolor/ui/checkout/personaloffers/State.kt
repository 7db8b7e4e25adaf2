/*
 * Holds the personal offers data: each offer has an optional promo code, name and description plus
 * its products. Each Product carries ids, unit and total prices in UAH, a mutable count, a
 * maxCount and a view model.
 */
package com.cyrolor.ui.checkout.personaloffers

import com.cyrolor.ui.common.products.ProductViewModel
import ic.struct.list.List

class State (
    val offers: List<Offer>,
) {

    class Offer (
        val promoCode: String?,
        val name: String?,
        val description: String?,
        val products: List<Product>,
    )

    class Product (
        val productId: String,
        val offerId: String,
        val name: String,
        val info: String?,
        val priceForUnitUah: Double,
        val priceUah: Double,
        var count: Int,
        val maxCount: Int,
        val viewModel: ProductViewModel,
    )
}
