/*
 * Per-element callback for a search over personal offers. On the element whose id equals the cart
 * item's offerId, it stores that offer, sets atLeastOne and throws Skip.instance.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.personaloffers.PersonalOffer
import ic.base.escape.skip.Skip
import kotlin.jvm.internal.Ref

class PersonalOfferIdFinder(
	private val result: Ref.ObjectRef <Any?>,
	private val atLeastOne: Ref.BooleanRef,
	private val cartItem: OfferCartItem
) : (Any?) -> Unit {

	override fun invoke(value: Any?) {
		if ((value as PersonalOffer).id == cartItem.offerId) {
			result.element = value
			atLeastOne.element = true
			throw Skip.instance
		}
	}

}
