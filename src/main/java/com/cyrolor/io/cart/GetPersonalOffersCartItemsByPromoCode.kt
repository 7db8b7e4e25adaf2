/*
 * Module-internal getter for personalOffersCartItemsByPromoCode, a map from promo code, where the
 * code may be null, to cart items.
 */
package com.cyrolor.io.cart

import com.cyrolor.model.cart.PersonalOffersCartItem

import ic.struct.list.List
import ic.struct.map.finite.FiniteMap

internal fun getPersonalOffersCartItemsByPromoCode(): FiniteMap<String?, List<PersonalOffersCartItem>> =
    personalOffersCartItemsByPromoCode
