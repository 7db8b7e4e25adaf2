/*
 * Gathers the ID of every product that appears anywhere in the current order and resolves those
 * IDs to Product objects. getAllOrderProductsIds merges five sources into one set, skipping
 * duplicates: cart items, the product counts inside cart promotions, personal-offer cart items,
 * selected personal offers and products added by a promo code. getAllOrderProducts runs that ID
 * collection in parallel with loading the full product list, then matches each ID against that
 * list.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.cart.getCartItems
import com.cyrolor.io.cart.getCartPromotions
import com.cyrolor.io.cart.personaloffer.getPersonalOfferCartItems
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.product.Product
import com.cyrolor.ui.checkout.personaloffers.getSelectedPersonalOfferItems
import com.cyrolor.ui.checkout.promocode.getPromoCodeOffer

import ic.parallel.funs.doinparallel.doInParallel
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

internal fun CheckoutVM.getAllOrderProductsIds(): FiniteSet<String> {
	val cartProductsIds: EditableSet<String> = DefaultEditableSet()
	// Cart items and promotions are fetched concurrently, and both must finish before the loops
	// below run.
	val (cartItems, promotions) = doInParallel({ getCartItems() }, { getCartPromotions() })
	for (index in 0L until cartItems.length) cartProductsIds.addIfNotAlready(cartItems.get(index).productId)
	for (index in 0L until promotions.length) {
		val productsCounts = promotions.get(index).productsCounts
		// The first element of each productsCounts pair is taken as a product ID.
		for (countIndex in 0L until productsCounts.length) cartProductsIds.addIfNotAlready(productsCounts.get(countIndex).first)
	}
	val cartPersonalOffers = getPersonalOfferCartItems()
	for (index in 0L until cartPersonalOffers.length) cartProductsIds.addIfNotAlready(cartPersonalOffers.get(index).productId)
	val selectedPersonalOffers = getSelectedPersonalOfferItems()
	for (index in 0L until selectedPersonalOffers.length) cartProductsIds.addIfNotAlready(selectedPersonalOffers.get(index).productId)
	// If there is no promo-code offer, or it has no addedProducts, this source adds nothing.
	val addedProducts = getPromoCodeOffer()?.addedProducts
	if (addedProducts != null) {
		for (index in 0L until addedProducts.length) cartProductsIds.addIfNotAlready(addedProducts.get(index).productId)
	}
	return cartProductsIds
}

internal fun CheckoutVM.getAllOrderProducts(): List<Product> {
	val (allProducts, getAllOrderProductsIds) = doInParallel({ getAllProducts() }, { getAllOrderProductsIds() })
	val result: EditableList<Product> = DefaultEditableList()
	// Each ID gets its own linear scan, so cost is IDs times catalog size; for example, 5 IDs over
	// 2000 products means up to 10000 comparisons.
	getAllOrderProductsIds.forEach { id ->
		var product: Product? = null
		for (index in 0L until allProducts.length) {
			val candidate = allProducts.get(index)
			if (candidate.id == id) {
				product = candidate
				break
			}
		}
		// IDs missing from the product list are dropped, so the result can be shorter than the ID
		// set.
		if (product == null) return@forEach
		result.add(product)
	}
	result.freeze()
	return result
}
