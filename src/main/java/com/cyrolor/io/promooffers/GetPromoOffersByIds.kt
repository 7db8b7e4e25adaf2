/*
 * Looks up offers by id in the list from getPromoOffers and returns them in the order of the ids.
 * Ids that match no offer are left out, and a duplicate id adds its offer twice.
 */
package com.cyrolor.io.promooffers

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.offers.Offer

import ic.base.escape.skip.Skip
import ic.base.throwables.MessageException
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
fun getPromoOffersByIds(
	ids: Collection<String>,
): List<Offer> {

	// When the collection can't report its count, it is copied to a list and counted by walking
	// it; an empty input returns before any offers are fetched.
	val count =
		if (ids is HasCount) {
			ids.count
		} else {
			val idsList = if (ids is List<String>) ids else ids.toList()
			var counted = 0L
			for (index in 0L until idsList.length) {
				idsList.get(index)
				counted++
			}
			counted
		}

	if (count == 0L) {
		return List()
	}

	val offers = getPromoOffers()

	val result = DefaultEditableList<Offer>()
	ids { id ->
		var found: Offer? = null
		var atLeastOne = false
		try {
			offers { offer ->
				if (offer.offerId == id) {
					found = offer
					atLeastOne = true
					// Stops the search at the first match
					throw Skip.instance
				}
			}
		} catch (_: Skip) {}
		if (atLeastOne) {
			result.add(found as Offer)
		}
	}
	result.freeze()
	return result
}
