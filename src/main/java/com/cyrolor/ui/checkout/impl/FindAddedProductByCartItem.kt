/*
 * Match callback that is fed AddedProduct elements one by one and compares each productId with the
 * cart item's; the caller reads result and atLeastOne after the loop ends.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.escape.skip.Skip

import kotlin.jvm.internal.Ref

class FindAddedProductByCartItem(
	private val result: Ref.ObjectRef<Any?>,
	private val atLeastOne: Ref.BooleanRef,
	private val cartItem: OfferCartItem
) : (Any?) -> Unit {
	override fun invoke(element: Any?) {
		// The cast throws ClassCastException for any element that is not an AddedProduct.
		if ((element as PersonalOffer.AddedProduct).productId == cartItem.productId) {
			result.element = element
			atLeastOne.element = true
			// Stops the enclosing iteration once a match is found
			throw Skip.instance
		}
	}
}
