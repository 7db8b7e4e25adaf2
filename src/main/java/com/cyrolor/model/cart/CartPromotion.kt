/*
 * Holds a promotion in the cart: an offer id, a count and a list of string-to-count pairs.
 */
package com.cyrolor.model.cart

import ic.struct.list.List

data class CartPromotion(
	val offerId: String,
	val count: Int,
	val productsCounts: List<Pair<String, Int>>,
)
