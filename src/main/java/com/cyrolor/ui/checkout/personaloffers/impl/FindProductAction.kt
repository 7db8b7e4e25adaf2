/*
 * Matches products by id against one offer product; the first match is written to the shared refs
 * and Skip ends the caller's iteration, so no later product is examined.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.Product

import ic.base.escape.skip.Skip
import ic.ifaces.action.action1.Action1

import kotlin.jvm.internal.Ref

// Stores the first product matching the offer product and stops the iteration
class FindProductAction (
	private val result : Ref.ObjectRef<Product?>,
	private val atLeastOne : Ref.BooleanRef,
	private val offerProduct : PersonalOffer.Product
) : Action1<Product> {

	override fun run(a: Product) {
		if (a.id == offerProduct.productId) {
			this.result.element = a
			atLeastOne.element = true
			throw Skip
		}
	}

}
