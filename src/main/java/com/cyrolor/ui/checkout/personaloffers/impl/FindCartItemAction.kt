/*
 * Matches cart items against an offer and one of its products; the first match is written to the
 * shared refs and Skip ends the caller's iteration.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.model.cart.PersonalOffersCartItem
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.escape.skip.Skip
import ic.ifaces.action.action1.Action1

import kotlin.jvm.internal.Ref

// Stores the first cart item of the given offer product and stops the iteration
class FindCartItemAction (
	private val result : Ref.ObjectRef<PersonalOffersCartItem?>,
	private val atLeastOne : Ref.BooleanRef,
	private val offer : PersonalOffer,
	private val offerProduct : PersonalOffer.Product
) : Action1<PersonalOffersCartItem> {

	override fun run(a: PersonalOffersCartItem) {
		// Both ids must match, so the same product under another offer is passed over.
		if (a.offerId == offer.id && a.productId == offerProduct.productId) {
			this.result.element = a
			atLeastOne.element = true
			throw Skip
		}
	}

}
