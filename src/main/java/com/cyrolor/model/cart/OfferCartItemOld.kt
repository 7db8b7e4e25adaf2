/*
 * Carries a product id, a nullable offer id, a count, a per-unit price and two maximum counts.
 */
package com.cyrolor.model.cart

data class OfferCartItemOld(
	val productId: String,
	val offerId: String?,
	val count: Int,
	val pricePerUnitUah: Double,
	val maxCount: Int,
	val maxOfferCount: Int,
) {
	companion object
}
