/*
 * Holds the personal-offers screen data: offers, each with its products. A product's count is the
 * only mutable field, so the selection changes in place.
 */
package com.cyrolor.ui.personaloffers

import com.cyrolor.ui.common.products.ProductViewModel
import ic.struct.list.List

internal class State(
	val offers: List<Offer>,
) {

	class Offer(
		val promoCode: String?,
		val name: String?,
		val description: String?,
		val products: List<Product>,
		val maxProductsCount: Int,
	)

	class Product(
		val productId: String,
		val offerId: String?,
		val priceForUnitUah: Double,
		val priceUah: Double,
		var count: Int,
		val maxCount: Int,
		val viewModel: ProductViewModel,
	)

}
