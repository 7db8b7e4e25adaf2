/*
 * Per-element callback for a search over products. On the product whose id equals the cart item's
 * productId, it stores that product, sets atLeastOne and throws Skip.instance.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.model.product.Product
import ic.base.escape.skip.Skip
import kotlin.jvm.internal.Ref

class ProductIdFinder(
	private val result: Ref.ObjectRef <Any?>,
	private val atLeastOne: Ref.BooleanRef,
	private val cartItem: OfferCartItem
) : (Any?) -> Unit {

	override fun invoke(value: Any?) {
		value as Product
		if (value.id == cartItem.productId) {
			result.element = value
			atLeastOne.element = true
			throw Skip.instance
		}
	}

}
