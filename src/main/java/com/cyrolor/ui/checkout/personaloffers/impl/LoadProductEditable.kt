/*
 * Editable product row for a personal offer whose increments are capped twice, by the product's
 * own max quantity and by the sum of counts across all products of the offer. Count changes go
 * into the shared state refs, and redraws are delegated to the controller.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.R
import com.cyrolor.model.personaloffers.PersonalOffer
import com.cyrolor.model.product.ProductLabel
import com.cyrolor.ui.checkout.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.checkout.personaloffers.State
import com.cyrolor.ui.common.funs.formatPositionsQuantity
import com.cyrolor.ui.common.products.ProductViewModel

import ic.android.storage.res.getResString
import ic.base.throwables.MessageException

import kotlin.jvm.internal.Ref

// Product of a personal offer, limited both by the product's max quantity and by the offer's total count
class LoadProductEditable constructor (
	label : ProductLabel,
	name : String,
	subtitle : String,
	description : String,
	price : Double,
	oldPrice : Double?,
	count : Int,
	private val productState : Ref.ObjectRef<State.Product>,
	private val offerProduct : PersonalOffer.Product,
	private val offerState : Ref.ObjectRef<State.Offer>,
	private val offer : PersonalOffer,
	private val productState1 : Ref.ObjectRef<State.Product>,
	private val offerProduct1 : PersonalOffer.Product,
	private val offerState1 : Ref.ObjectRef<State.Offer>,
	private val offer1 : PersonalOffer,
	private val productState2 : Ref.ObjectRef<State.Product>,
	private val controller : PersonalOffersViewController
) : ProductViewModel.Editable(
	label,
	name,
	subtitle,
	description,
	price,
	oldPrice,
	count
) {

	override val canIncrement: Boolean
		get() {
			var can = productState.element.count < offerProduct.maxQuantity
			if (can) {
				val products = offerState.element.products
				var totalCount = 0
				// Sums the counts of every product in the offer; e.g. counts 2 and 3 with
				// maxProductsCount 5 give 5, which is not below 5, so incrementing is refused.
				for (index in 0L until products.length) {
					totalCount += products.get(index).count
				}
				can = totalCount < offer.maxProductsCount
			}
			return can
		}

	@Throws(MessageException::class)
	override fun incrementOrThrow() {
		// Checked before the offer total, so the per-product limit message is the one shown when
		// both limits are reached.
		if (productState1.element.count >= offerProduct1.maxQuantity) {
			val text = getResString(R.string.limit) + " - " + formatPositionsQuantity(productState1.element.maxCount)
			throw MessageException(text)
		}
		val products = offerState1.element.products
		var totalCount = 0
		for (index in 0L until products.length) {
			totalCount += products.get(index).count
		}
		if (totalCount >= offer1.maxProductsCount) {
			val text = getResString(R.string.perOffer) + " - " + formatPositionsQuantity(offer1.maxProductsCount)
			throw MessageException(text)
		}
		// Only reached when both limits leave room; the change lands in the shared product state
		// ref.
		productState1.element.count++
	}

	override fun decrement() {
		productState2.element.count--
	}

	override fun onClick() {}

	/**
	 * Redrawing is handed entirely to the controller.
	 */
	override fun updateView() {
		controller.updateView()
	}

}
