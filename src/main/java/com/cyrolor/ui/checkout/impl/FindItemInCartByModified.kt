/*
 * Looks for the cart row whose id equals the modified offer product's productId, stores it in
 * result and sets atLeastOne, then throws Skip to end the caller's loop.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.model.personaloffers.PersonalOffer

import ic.base.escape.skip.Skip

import kotlin.jvm.internal.Ref

class FindItemInCartByModified(
	private val result: Ref.ObjectRef<Any?>,
	private val atLeastOne: Ref.BooleanRef,
	private val product: PersonalOffer.ModifiedProduct
) : (Any?) -> Unit {
	override fun invoke(element: Any?) {
		if ((element as ItemInCart).id == product.productId) {
			result.element = element
			atLeastOne.element = true
			// Stops the enclosing iteration once a match is found
			throw Skip.instance
		}
	}
}
