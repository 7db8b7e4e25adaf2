/*
 * Builds the checkout's flat list of order lines from the view model's current state: cart
 * products, promotional packs and combo packs, delivery, collateral bottles, packaging, greenTorba
 * exchange and purchase, personal-offer items and promo-code items. Each source is read when the
 * call runs and turned into an OrderItem holding a product id, a unit count, a per-unit price and
 * an optional offer id. When toApplyPromoOffer is true, promo-covered units are removed from the
 * regular product lines and added back at the end at the offer price, so one product can appear on
 * two lines. Items are collected in a mutable list, which is then copied into the ic List.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.model.checkout.OrderItem
import com.cyrolor.model.product.ext.getPriceUah
import com.cyrolor.model.product.ext.unitsInPackage
import com.cyrolor.ui.checkout.CheckoutFragment
import com.cyrolor.ui.checkout.cart.cartItems
import com.cyrolor.ui.checkout.personaloffers.personalOffers
import com.cyrolor.ui.checkout.personaloffers.selectedPersonalOfferItems
import com.cyrolor.ui.checkout.promocode.promoCodeOffer
import com.cyrolor.ui.shop.packs.adapter.PackDH
import com.cyrolor.ui.shop.products.adapter.dh.Promotion
import com.cyrolor.util.toOrderItem
import com.cyrolor.util.toOrderItems

import ic.base.annotations.Blocking
import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.List

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.min

@Blocking
fun CheckoutVM.getOrderItems(
	toApplyPromoOffer: Boolean
) : List<OrderItem> {

	val products = productsLiveData.value?.filter { it.count > 0 } ?: emptyList()
	val promotionalOffers = checkoutPromotionalOffersLiveData.value?.filter { it.countInCart > 0 } ?: emptyList()

	// This is only set when the view callback is a CheckoutFragment; otherwise every entry in
	// personalOfferCartItems is dropped further down.
	val cartPersonalOffer = (viewCallback as? CheckoutFragment)?.cartPersonalOffer

	return buildList {

		products.forEach { product ->

			val optionalPromoOffer = promoCodeOffer
			val optionalModifiedProduct = optionalPromoOffer?.modifiedProducts?.firstOrNull { modifiedProduct ->
				modifiedProduct.productId == product.id
			}

			val totalCount = product.count

			// Units covered by the promo code are added later at the offer price
			val productCount = if (toApplyPromoOffer) totalCount - (optionalModifiedProduct?.count ?: 0)
			else totalCount

			// With toApplyPromoOffer, a product with 5 in the cart and 2 covered by the promo
			// leaves 3 regular units. If the promo covers as many units as the cart holds or more,
			// the result is zero or negative and no regular line is added.
			if (productCount > 0) {
				// OrderItem counts are in units, so 2 packages of a product with 6 units each
				// become 12.
				val count = product.product.unitsInPackage * productCount
				// Pack price is split into the price of a single unit
				val price = if (product.product.soldInPack == true) {
					// divide keeps the scale of price, so 100.00 spread over 3 units gives 33.33
					// with half-even rounding. A null quantityInPack divides by 1.
					product.price.divide(
						BigDecimal.valueOf((product.product.quantityInPack ?: 1).toLong()),
						RoundingMode.HALF_EVEN
					).toDouble()
				} else {
					product.price.toDouble()
				}
				// Products whose promotion equals the BLACK_FRIDAY value carry this fixed offer
				// id; all other products carry none.
				val offerId = if (product.product.promotion == Promotion.BLACK_FRIDAY.value) {
					"8be76f86-638f-4f6a-b1e7-633905a75b11"
				} else {
					null
				}
				add(OrderItem(product.id, count, price, offerId))
			}
		}

		promotionalOffers.filterIsInstance<PackDH.PromotionalOfferDH>().forEach { promotionalOffer ->
			addAll(promotionalOffer.toOrderItems())
		}

		promotionalOffers.filterIsInstance<PackDH.ComboPackDH>().forEach { comboPack ->
			add(comboPack.toOrderItem())
		}

		// Delivery becomes a line only when its price is above zero.
		deliveryLiveData.value?.takeIf { it.price > BigDecimal.ZERO }?.let {
			add(it.toOrderItem())
		}

		if (this@getOrderItems.collateralBottlesState.isEnabled) {
			collateralBottlesLiveData.value?.takeIf { it.count > 0 }?.let {
				add(it.toOrderItem())
			}
		}

		this@getOrderItems.packagingState?.items?.forEach {
			if (it.count > 0) {
				add(
					OrderItem(
						productId = it.product.id,
						count = it.count,
						priceUah = it.product.getPriceUah(this@getOrderItems.outlet!!)
					)
				)
			}
		}

		(greenTorbaLiveData.value )?.let {
			// The same product can yield two lines here: exchanged units at price 0.0 and bought
			// units at the product's own price.
			if (
				it.isEnable &&
				it.isAvailableExchange &&
				it.isEnableExchange &&
				it.exchangeCount != 0
			) {
				add(
					OrderItem(
						productId = it.product.id,
						count = it.exchangeCount,
						priceUah = 0.0
					)
				)
			}
			if (
				it.isEnable &&
				it.isAvailableBuy &&
				it.isEnableBuy &&
				it.buyCount != 0
			) {
				add(
					OrderItem(
						productId = it.product.id,
						count = it.buyCount,
						priceUah = it.product.price.toDouble()
					)
				)
			}
		}

		// This shadows the filtered cart products above and is used for every lookup that follows.
		// allProducts must be non-null here, or !! throws.
		val products = this@getOrderItems.allProducts!!

		val cartOfferItems = personalOfferCartItems.mapNotNull { cartPersonalOfferItem ->
			products.firstOrNull { it.id == cartPersonalOfferItem.productId } ?: return@mapNotNull null
			cartPersonalOffer ?: return@mapNotNull null
			if (cartPersonalOffer.id != cartPersonalOfferItem.offerId) return@mapNotNull null
			val cartOfferProduct = cartPersonalOffer.addedProducts.firstOrNull {
				it.productId == cartPersonalOfferItem.productId
			} ?: return@mapNotNull null
			cartPersonalOfferItem to cartOfferProduct
		}.map { (cartPersonalOfferItem, cartOfferProduct) ->
			val product = products.first { it.id == cartPersonalOfferItem.productId }
			val productCount = cartPersonalOfferItem.count * product.unitsInPackage
			OrderItem(
				cartPersonalOfferItem.productId,
				productCount,
				cartOfferProduct.pricePerUnitUah,
				cartPersonalOfferItem.offerId
			)
		}

		addAll(cartOfferItems)

		val personalOffers = personalOffers

		// Unlike the cart items above, these are matched by offer id against the whole
		// personalOffers list, not only against the fragment's offer.
		val newCartItems = selectedPersonalOfferItems.mapNotNull { cartPersonalOfferItem ->
			products.firstOrNull { it.id == cartPersonalOfferItem.productId } ?: return@mapNotNull null
			if (personalOffers == null) return@mapNotNull null
			val cartPersonalOffer = personalOffers.firstOrNull { it.id == cartPersonalOfferItem.offerId } ?: return@mapNotNull null
			val cartOfferProduct = cartPersonalOffer.addedProducts.firstOrNull {
				it.productId == cartPersonalOfferItem.productId
			} ?: return@mapNotNull null
			cartOfferProduct to cartPersonalOfferItem
		}.map { (cartOfferProduct, cartPersonalOfferItem) ->
			val product = products.first { it.id == cartPersonalOfferItem.productId }
			val productCount = cartPersonalOfferItem.count * product.unitsInPackage
			OrderItem(
				cartPersonalOfferItem.productId,
				productCount,
				cartOfferProduct.pricePerUnitUah,
				cartPersonalOfferItem.offerId
			)
		}

		addAll(newCartItems)

		if (toApplyPromoOffer) promoCodeOffer?.let { promoCodeOffer ->

			promoCodeOffer.modifiedProducts.mapNotNull { modifiedProduct ->
				cartItems?.firstOrNull { it.id == modifiedProduct.productId } ?: return@mapNotNull null
				products.firstOrNull { it.id == modifiedProduct.productId } ?: return@mapNotNull null
				modifiedProduct
			}.map { modifiedProduct ->
				val product = products.first { it.id == modifiedProduct.productId }

				val cartInCount = cartItems?.firstOrNull { it.id == modifiedProduct.productId }?.count
				check(cartInCount != null)

				// Promo units are capped by the cart quantity, so a promo of 4 against 3 in the
				// cart gives 3.
				val count = min(modifiedProduct.count, cartInCount)
				val productCount = count * product.unitsInPackage

				OrderItem(
					modifiedProduct.productId,
					productCount,
					modifiedProduct.pricePerUnitUah,
					promoCodeOffer.id
				)
			}.let(::addAll)

			promoCodeOffer.addedProducts.mapNotNull { addedProduct ->
				products.firstOrNull { it.id == addedProduct.productId } ?: return@mapNotNull null
				addedProduct
			}.map { addedProduct ->
				val product = products.first { it.id == addedProduct.productId }
				// Added products enter at maxCount no matter what the cart holds, multiplied by
				// the units per package.
				val productCount = addedProduct.maxCount * product.unitsInPackage
				OrderItem(
					addedProduct.productId,
					productCount,
					addedProduct.pricePerUnitUah,
					promoCodeOffer.id
				)
			}.let(::addAll)
		}
	}.copyToList()
}
