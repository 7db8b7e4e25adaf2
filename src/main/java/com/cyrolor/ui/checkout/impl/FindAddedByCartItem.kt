/*
 * Match callback for looping over PersonalOffer.AddedProduct elements: when an element's productId
 * equals the cart item's, it goes into result, atLeastOne becomes true, and Skip is thrown.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.escape.skip.Skip

import kotlin.jvm.internal.Ref

class FindAddedByCartItem(
	private val result: Ref.ObjectRef<Any?>,
	private val atLeastOne: Ref.BooleanRef,
	private val item: OfferCartItem
) : (Any?) -> Unit {
	override fun invoke(element: Any?) {
		if ((element as PersonalOffer.AddedProduct).productId == item.productId) {
			result.element = element
			atLeastOne.element = true
			// Stops the enclosing iteration once a match is found
			throw Skip.instance
		}
	}
}
