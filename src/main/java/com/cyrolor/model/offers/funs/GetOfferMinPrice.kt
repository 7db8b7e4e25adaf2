/*
 * Adds up the cheapest effective price of each product set in an offer, where the effective price
 * is the price times fixAmount converted to Int, or the plain price without fixAmount. An empty
 * set adds 0, and an offer with no sets yields 0.
 */
package com.cyrolor.model.offers.funs

import com.cyrolor.model.offers.Offer
import com.cyrolor.model.offers.OfferProduct

public fun getOfferMinPrice (offer: Offer): Double {

	fun OfferProduct.getEffectivePrice(): Double =
		fixAmount?.let { price * it.toInt() } ?: price

	var atLeastOne = false

	var result: Double = 0.0

	offer.sets.forEach { set ->

		// Cheapest product of the set, or nothing if the set is empty
		var hasMinProduct = false
		var minProduct: OfferProduct? = null
		set.forEach { product ->
			if (hasMinProduct) {
				// The strict comparison keeps the earlier product when prices tie.
				if (minProduct!!.getEffectivePrice().compareTo(product.getEffectivePrice()) > 0) {
					minProduct = product
				}
			} else {
				minProduct = product
				hasMinProduct = true
			}
		}

		val setMinPrice: Double =
			if (hasMinProduct) minProduct!!.getEffectivePrice() else 0.0

		if (atLeastOne) {
			result += setMinPrice
		} else {
			result = 0.0 + setMinPrice
			atLeastOne = true
		}
	}

	return if (atLeastOne) result else 0.0

}
