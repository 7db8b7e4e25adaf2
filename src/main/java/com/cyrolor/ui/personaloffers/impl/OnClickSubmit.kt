/*
 * Saves the products picked on the personal offers screen, then closes it. Each offer becomes a
 * list of OfferCartItem, and these lists are joined into one. The result goes to
 * personalOfferCartItems for Cart or to selectedPersonalOfferItems otherwise, and state must be
 * non-null.
 */
package com.cyrolor.ui.personaloffers.impl

import com.cyrolor.io.cart.personaloffer.personalOfferCartItems
import com.cyrolor.model.cart.OfferCartItem
import com.cyrolor.ui.checkout.personaloffers.selectedPersonalOfferItems
import com.cyrolor.ui.personaloffers.PersonalOffersType
import com.cyrolor.ui.personaloffers.PersonalOffersViewController
import com.cyrolor.ui.personaloffers.State
import ic.base.escape.skip.Skip
import ic.struct.list.ext.copy.convert.copyConvert
import ic.struct.list.ext.copy.copyJoinListOfLists

internal fun PersonalOffersViewController.onClickSubmit() {

	when (type) {

		is PersonalOffersType.Cart -> {
			// Cart keeps every offer, and products with a count of zero or less are left out.
			personalOfferCartItems = state!!.offers.copyConvert { offer: State.Offer ->
				offer.products.copyConvert { product: State.Product ->
					if (product.count <= 0) throw Skip.instance
					product.run { OfferCartItem(offerId, productId, count) }
				}
			} .copyJoinListOfLists()
		}

		is PersonalOffersType.Checkout -> {

			// Offers without a promo code
			listOf(null).forEach { promoCode ->
				selectedPersonalOfferItems = state!!.offers.copyConvert { offer: State.Offer ->
					if (offer.promoCode != promoCode) throw Skip.instance
					// Only offers with no promo code pass: offer A (no code, counts 2 and 0) and
					// offer B (code X) yield one item, A's first product with count 2.
					offer.products.copyConvert { product: State.Product ->
						if (product.count <= 0) throw Skip.instance
						product.run { OfferCartItem(offerId, productId, count) }
					}
				} .copyJoinListOfLists()
			}

		}

		is PersonalOffersType.Promo -> {
			// Promo keeps only offers whose code equals type.promoCode.
			listOf(
				type.promoCode,
			).forEach { promoCode ->
				selectedPersonalOfferItems = state!!.offers.copyConvert { offer: State.Offer ->
					if (offer.promoCode != promoCode) throw Skip.instance
					offer.products.copyConvert { product: State.Product ->
						if (product.count <= 0) throw Skip.instance
						product.run { OfferCartItem(offerId, productId, count) }
					}
				} .copyJoinListOfLists()
			}

		}
	}

	goBack()
}
