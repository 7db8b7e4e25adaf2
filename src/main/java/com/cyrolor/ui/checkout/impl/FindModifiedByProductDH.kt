/*
 * Match callback over PersonalOffer.ModifiedProduct elements that finds the one tied to a product
 * data holder by comparing productId with the holder's id.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.ui.shop.products.adapter.dh.ProductDH

import ic.base.escape.skip.Skip

import kotlin.jvm.internal.Ref

class FindModifiedByProductDH(
	private val result: Ref.ObjectRef<Any?>,
	private val atLeastOne: Ref.BooleanRef,
	private val item: ProductDH
) : (Any?) -> Unit {
	override fun invoke(element: Any?) {
		// If nothing matches, result and atLeastOne keep whatever values the caller set before the
		// loop.
		if ((element as PersonalOffer.ModifiedProduct).productId == item.id) {
			result.element = element
			atLeastOne.element = true
			// Stops the enclosing iteration once a match is found
			throw Skip.instance
		}
	}
}
