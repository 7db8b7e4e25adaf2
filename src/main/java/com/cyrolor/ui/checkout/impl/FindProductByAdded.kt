/*
 * Finds the Product whose id equals an added offer product's productId; on a hit the Product goes
 * into result, atLeastOne is set, and Skip stops the iteration.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product

import ic.base.escape.skip.Skip

import kotlin.jvm.internal.Ref

class FindProductByAdded(
	private val result: Ref.ObjectRef<Any?>,
	private val atLeastOne: Ref.BooleanRef,
	private val item: PersonalOffer.AddedProduct
) : (Any?) -> Unit {
	override fun invoke(element: Any?) {
		if ((element as Product).id == item.productId) {
			result.element = element
			atLeastOne.element = true
			// Stops the enclosing iteration once a match is found
			throw Skip.instance
		}
	}
}
