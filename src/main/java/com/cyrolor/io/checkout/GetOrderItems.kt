/*
 * Builds checkout order lines. Five pool threads load the cart items, cart promotions, product
 * catalogue, current location and promo offers. The function waits for all five, then rethrows the
 * failure that was recorded first. Each cart item is matched to its product by id and becomes one
 * OrderItem priced per unit. Each cart promotion is matched to its offer and expanded, set by set,
 * into OrderItems that carry that offer's id. Entries with no match are dropped through Skip
 * instead of failing the whole build.
 */
package com.cyrolor.io.checkout

import com.cyrolor.io.cart.getCartItems
import com.cyrolor.io.cart.getCartPromotions
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.io.promooffers.getPromoOffers
import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.cart.CartPromotion
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.offers.Offer
import com.cyrolor.model.offers.OfferProduct
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product
import com.cyrolor.model.product.ext.getUnitsInPackage
import com.cyrolor.ui.shop.products.adapter.dh.Promotion
import com.cyrolor.util.getPrice

import ic.base.escape.skip.Skip
import ic.base.throwables.IndexOutOfBoundsException
import ic.base.tuples.Tuple5
import ic.parallel.pool.GlobalThreadPool
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus
import ic.struct.list.ext.copy.copyJoinListOfLists

fun getOrderItems(): List<OrderItem> {

	// Each result stays null until its loader assigns it, and the main thread reads them only
	// after every waitFor call returns.
	var cartItemsResult: List<CartItem>? = null
	var cartPromotionsResult: List<CartPromotion>? = null
	var allProductsResult: List<Product>? = null
	var outletResult: Outlet? = null
	var promoOffersResult: List<Offer>? = null
	// Keeps only the first throwable raised by any of the parallel loads
	var thrown: Throwable? = null

	val cartItemsThread = GlobalThreadPool.newThread({
		try {
			cartItemsResult = getCartItems()
		} catch (t: Throwable) {
			if (thrown == null) thrown = t
		}
	})
	val cartPromotionsThread = GlobalThreadPool.newThread({
		try {
			cartPromotionsResult = getCartPromotions()
		} catch (t: Throwable) {
			if (thrown == null) thrown = t
		}
	})
	val allProductsThread = GlobalThreadPool.newThread({
		try {
			allProductsResult = getAllProducts()
		} catch (t: Throwable) {
			if (thrown == null) thrown = t
		}
	})
	val outletThread = GlobalThreadPool.newThread({
		try {
			// A location that is not an Outlet becomes null, so prices are then computed with a
			// null outlet.
			outletResult = getCurrentLocationOld() as? Outlet
		} catch (t: Throwable) {
			if (thrown == null) thrown = t
		}
	})
	val promoOffersThread = GlobalThreadPool.newThread({
		try {
			promoOffersResult = getPromoOffers()
		} catch (t: Throwable) {
			if (thrown == null) thrown = t
		}
	})

	// All five waits must finish before thrown or any result is read, otherwise a result could
	// still be null.
	cartItemsThread.waitFor()
	cartPromotionsThread.waitFor()
	allProductsThread.waitFor()
	outletThread.waitFor()
	promoOffersThread.waitFor()

	// One failed load aborts the whole build, and the other results are discarded.
	thrown?.let { throw it }

	val tuple = Tuple5(cartItemsResult, cartPromotionsResult, allProductsResult, outletResult, promoOffersResult)

	val cartItems = tuple.component1() as List<CartItem>
	val cartPromotions = tuple.component2() as List<CartPromotion>
	val allProducts = tuple.component3() as List<Product>
	// Only the outlet may legitimately be null here, so it alone is cast to a nullable type.
	val outlet = tuple.component4() as Outlet?
	val promoOffers = tuple.component5() as List<Offer>

	// Skip ends a search early once a match is found; a missing match skips the current entry
	val items: EditableList<OrderItem> = DefaultEditableList()
	cartItems.forEach { item ->
		try {
			var foundProduct: Product? = null
			var isProductFound = false
			try {
				// Linear scan in which the first product with a matching id wins and any later
				// duplicates are ignored.
				allProducts.forEach { product ->
					if (product.id == item.productId) {
						foundProduct = product
						isProductFound = true
						throw Skip.instance
					}
				}
			} catch (skip: Skip) {}
			if (!isProductFound) throw Skip.instance
			val product = foundProduct as Product
			// Example: with soldInPack true, quantityInPack 6 and a cart quantity of 2, count
			// becomes 12 and the price is the pack price divided by 6. A null quantityInPack, or a
			// product not sold in packs, uses 1.
			val quantityInPackage: Int = if (product.soldInPack == true) product.quantityInPack ?: 1 else 1
			items.add(
				OrderItem(
					productId = item.productId,
					count = item.quantity * quantityInPackage,
					priceUah = product.getPrice(outlet).toDouble() / quantityInPackage,
					offerId =
						if (product.promotion == Promotion.BLACK_FRIDAY.value) "8be76f86-638f-4f6a-b1e7-633905a75b11"
						else null
				)
			)
		} catch (skip: Skip) {}
	}
	items.freeze()


	val promoItemLists: EditableList<List<OrderItem>> = DefaultEditableList()
	cartPromotions.forEach { promotion ->
		try {
			val offerId = promotion.offerId
			var foundOffer: Offer? = null
			var isOfferFound = false
			try {
				promoOffers.forEach { promoOffer ->
					if (promoOffer.offerId == offerId) {
						foundOffer = promoOffer
						isOfferFound = true
						throw Skip.instance
					}
				}
			} catch (skip: Skip) {}
			if (!isOfferFound) throw Skip.instance
			val offer = foundOffer as Offer
			val productsCounts = promotion.productsCounts
			val promotionItems: EditableList<OrderItem> = DefaultEditableList()
			// Entry i of productsCounts is paired with offer.sets at the same index i, so the two
			// lists must stay in the same order.
			val length = productsCounts.length
			var index = 0L
			while (index < length) {
				try {
					val (productId, countFromConstructor) = productsCounts[index]
					val offerProducts: List<OfferProduct> = try {
						offer.sets.getOrThrow(index)
					} catch (e: IndexOutOfBoundsException) {
						// A count entry with no matching set drops only that entry, and the rest
						// of the promotion is still expanded.
						throw Skip.instance
					}
					var foundOfferProduct: OfferProduct? = null
					var isOfferProductFound = false
					try {
						offerProducts.forEach { offerProduct ->
							if (offerProduct.productId == productId) {
								foundOfferProduct = offerProduct
								isOfferProductFound = true
								throw Skip.instance
							}
						}
					} catch (skip: Skip) {}
					if (!isOfferProductFound) throw Skip.instance
					val offerProduct = foundOfferProduct as OfferProduct
					var foundProduct: Product? = null
					var isProductFound = false
					try {
						allProducts.forEach { product ->
							if (product.id == productId) {
								foundProduct = product
								isProductFound = true
								throw Skip.instance
							}
						}
					} catch (skip: Skip) {}
					if (!isProductFound) throw Skip.instance
					val countInPackage: Int = (foundProduct as Product).getUnitsInPackage()
					// Example: 2 per set, promotion.count 3 and 1 unit per package give 6. If any
					// factor is zero the product is 0 and the entry is skipped.
					val count =  countFromConstructor * promotion.count * countInPackage
					if (count == 0) throw Skip.instance
					promotionItems.add(
						OrderItem(
							productId = productId,
							count = count,
							priceUah = offerProduct.priceForUnit,
							offerId = offerId
						)
					)
				} catch (skip: Skip) {}
				index++
			}
			// A promotion whose entries were all skipped still adds an empty list, which
			// contributes nothing after joining.
			promoItemLists.add(promotionItems)
		} catch (skip: Skip) {}
	}
	promoItemLists.freeze()

	// Plain cart items come first, followed by each promotion's items in cart promotion order.
	return items + promoItemLists.copyJoinListOfLists()

}
