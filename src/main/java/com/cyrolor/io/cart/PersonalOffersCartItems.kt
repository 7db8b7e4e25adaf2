/*
 * Keeps personal-offer cart items in memory, grouped by promo code, with a null key for items
 * without a code, plus an ordered list of codes. Setting a group reports its old items as removed
 * and the new ones as added to analytics before storing them. Clearing reports every item as
 * removed and resets both structures.
 */
package com.cyrolor.io.cart

import com.cyrolor.io.analytics.events.cart.CartCategory
import com.cyrolor.io.analytics.events.cart.trackAddToCart
import com.cyrolor.io.analytics.events.cart.trackRemoveFromCart
import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.cart.PersonalOffersCartItem

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.EmptyException
import ic.struct.collection.ext.copy.copyJoinCollectionOfLists
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.values

/**
 * The null entry is created up front and restored after clearing, so items without a promo code
 * always have a list.
 */
private val map: EditableMap<String?, List<PersonalOffersCartItem>> =
    DefaultEditableMap<String?, List<PersonalOffersCartItem>>().apply {
        this[null] = List()
    }

/**
 * Ordered oldest to newest; a code appears at most once, and only while its latest items are
 * non-empty.
 */
private val promoCodes = DefaultEditableList<String>()

internal val personalOffersCartItemsByPromoCode: FiniteMap<String?, List<PersonalOffersCartItem>>
    get() = map

internal val lastPromoCode: String? get() {
    // EmptyException is thrown and caught here only to turn an empty list into a null result.
    return try {
        val length = promoCodes.length
        if (length == 0L) throw EmptyException
        if (tier != Tier.Production && length <= 0L) throw AssertionError()
        promoCodes.get(length - 1)
    } catch (e: EmptyException) {
        null
    }
}

internal fun clearPersonalOffersCartItems() {
    // Every group is converted and then joined, so a single removal event covers all promo codes.
    val cartItemsLists = DefaultEditableList<List<CartItem>>()
    map.values.forEach { personalOffersCartItems ->
        cartItemsLists.add(
            DefaultEditableList<CartItem>().apply {
                for (index in 0L until personalOffersCartItems.length) {
                    val cartItem = personalOffersCartItems.get(index)
                    add(CartItem(cartItem.productId, cartItem.pricePerUnitUah, cartItem.quantity))
                }
            }
        )
    }
    trackRemoveFromCart(
        cartItems = cartItemsLists.copyJoinCollectionOfLists(),
        cartCategory = CartCategory.PersonalOffers,
    )
    // Emptying the map also drops the null key, so it is put back right away.
    map.empty()
    map[null] = List()
    promoCodes.empty()
}

internal fun setPersonalOffersCartItems(
    promoCode: String?,
    items: List<PersonalOffersCartItem>,
) {
    // A code seen for the first time has no old items, so the removal event carries an empty list.
    val oldPersonalOffersCartItems = map[promoCode] ?: List()

    trackRemoveFromCart(
        cartItems = DefaultEditableList<CartItem>().apply {
            for (index in 0L until oldPersonalOffersCartItems.length) {
                val cartItem = oldPersonalOffersCartItems.get(index)
                add(CartItem(cartItem.productId, cartItem.pricePerUnitUah, cartItem.quantity))
            }
        },
        cartCategory = CartCategory.PersonalOffers,
    )

    trackAddToCart(
        cartItems = DefaultEditableList<CartItem>().apply {
            for (index in 0L until items.length) {
                val cartItem = items.get(index)
                add(CartItem(cartItem.productId, cartItem.pricePerUnitUah, cartItem.quantity))
            }
        },
        cartCategory = CartCategory.PersonalOffers,
    )

    // Example: with codes [A, B], setting A with items gives [B, A], and setting A with an empty
    // list gives [B].
    promoCode?.let {
        // Moves the promo code to the end so it becomes the last one
        for (index in 0L until promoCodes.length) {
            if (promoCodes.get(index) == promoCode) {
                promoCodes.remove(index)
                break
            }
        }
        if (items.length != 0L) {
            promoCodes.add(promoCode)
        }
    }

    map[promoCode] = items
}

/**
 * Adds an empty group without changing existing items or the code order.
 */
internal fun initPersonalOffersPromoCode(promoCode: String) {
    if (map[promoCode] == null) {
        map[promoCode] = List()
    }
}
