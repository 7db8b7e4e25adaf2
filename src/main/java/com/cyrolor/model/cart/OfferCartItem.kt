/*
 * Pairs a product id with a count and a nullable offer id; the empty companion object gives
 * companion extension functions a receiver.
 */
package com.cyrolor.model.cart

data class OfferCartItem(
	val offerId: String?,
	val productId: String,
	val count: Int,
) {
	companion object
}
