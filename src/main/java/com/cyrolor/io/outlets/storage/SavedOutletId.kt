/*
 * Keeps the selected outlet id in preferences. It drops personal-offer cart items only when the
 * selection changes, and it reports non-null selections to analytics.
 */
package com.cyrolor.io.outlets.storage

import com.cyrolor.io.analytics.outlet.trackOutlet
import com.cyrolor.io.cart.personaloffer.clearStickyCartPersonalOfferItems
import com.cyrolor.io.cart.personaloffer.clearPersonalOfferCartItems
import ic.storage.prefs.Prefs

private val prefs = Prefs(name = "SelectedOutlet")

fun getSavedOutletId(): String? = prefs.getStringOrNull("selectedOutletId")

fun setSavedOutletId(value: String?) {
	// A change counts in both directions, including null to an id and an id to null. Re-saving the
	// same id keeps the cart items.
	if (value != getSavedOutletId()) {
		clearStickyCartPersonalOfferItems()
		clearPersonalOfferCartItems()
	}
	prefs["selectedOutletId"] = value
	value?.let(::trackOutlet)
}
