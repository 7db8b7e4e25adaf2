/*
 * Keeps personal-offer cart items in memory, grouped by promo code, with the null key holding
 * offers that have no code. It also keeps an ordered list of promo codes, whose last entry is the
 * code most recently set with non-empty items. Setting or clearing offers first reports the
 * removed and added items to analytics as CartItem lists, then changes the stored map. The null
 * key is seeded at startup and again after clearing, so it is always present.
 * initPersonalOffersPromoCode adds an empty entry for a code without firing analytics or changing
 * the order.
 */
package com.cyrolor.io.cart

import com.cyrolor.io.analytics.events.cart.CartCategory
import com.cyrolor.io.analytics.events.cart.trackAddToCart
import com.cyrolor.io.analytics.events.cart.trackRemoveFromCart
import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.cart.OfferCartItemOld

import ic.struct.collection.ext.copy.copyJoinCollectionOfLists
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.values

private val offersByPromoCode: EditableMap<String?, List<OfferCartItemOld>> =
    DefaultEditableMap<String?, List<OfferCartItemOld>>().apply {
        set(null, List())
    }
/**
 * A code appears here at most once, because any earlier position is removed before it is appended
 * again.
 */
private val promoCodes: EditableList<String> = DefaultEditableList()


@Deprecated("To remove")
val personalOffersCartItemsByPromoCode: FiniteMap<String?, List<OfferCartItemOld>> get() = offersByPromoCode
/**
 * Returns the last code in promoCodes, or null when there is none; for example, setting A, then B,
 * then A again gives A.
 */
val lastPromoCode: String? get() {
    val length = promoCodes.length
    if (length == 0L) return null
    return promoCodes[length - 1]
}

fun clearPersonalOffersCartItems() {
    val cartItemLists: EditableList<List<CartItem>> = DefaultEditableList()
    // Converts every stored offer list, including the null-code one, so that a single removal
    // event covers the whole personal-offers section.
    offersByPromoCode.values.forEach { offers ->
        val cartItems: EditableList<CartItem> = DefaultEditableList()
        for (index in 0 until offers.length) {
            val offer = offers[index]
            cartItems.add(CartItem(
                productId = offer.productId,
                pricePerUnit = offer.pricePerUnitUah,
                amount = offer.count
            ))
        }
        cartItemLists.add(cartItems)
    }
    trackRemoveFromCart(
        cartItems = cartItemLists.copyJoinCollectionOfLists(),
        category = CartCategory.PersonalOffers
    )
    // The null key is restored right after emptying, because the map is expected to always contain
    // it.
    offersByPromoCode.empty()
    offersByPromoCode[null] = List()
    promoCodes.empty()
}

fun setPersonalOffersCartItemsOld(promoCode: String?, items: List<OfferCartItemOld>) {

    // A code that was never set or initialized counts as having no items, so the removal event is
    // empty.
    val currentItems = offersByPromoCode[promoCode] ?: List()

    val removedCartItems: EditableList<CartItem> = DefaultEditableList()
    for (index in 0 until currentItems.length) {
        val offer = currentItems[index]
        removedCartItems.add(CartItem(
            productId = offer.productId,
            pricePerUnit = offer.pricePerUnitUah,
            amount = offer.count
        ))
    }

    // The whole previous list is reported as removed and the whole new list as added, even for
    // offers that appear in both.
    trackRemoveFromCart(
        cartItems = removedCartItems,
        category = CartCategory.PersonalOffers
    )

    val addedCartItems: EditableList<CartItem> = DefaultEditableList()
    for (index in 0 until items.length) {
        val offer = items[index]
        addedCartItems.add(CartItem(
            productId = offer.productId,
            pricePerUnit = offer.pricePerUnitUah,
            amount = offer.count,
        ))
    }

    trackAddToCart(
        cartItems = addedCartItems,
        category = CartCategory.PersonalOffers
    )

    // A null code never enters promoCodes. Setting a code with an empty list drops it from the
    // order, so lastPromoCode moves back to the previous code.
    promoCode?.let {
        // Move the promo code to the end so it becomes the last one used
        for (index in 0 until promoCodes.length) {
            if (promoCodes[index] == it) {
                promoCodes.remove(index)
                break
            }
        }
        if (items.length != 0L) promoCodes.add(it)
    }

    // The list is stored even when empty, so the key stays in the map.
    offersByPromoCode[promoCode] = items
}

fun initPersonalOffersPromoCode(promoCode: String) {
    // Only an absent key gets an empty list, so existing offers are kept and no analytics event
    // fires.
    if (offersByPromoCode[promoCode] == null)
        offersByPromoCode[promoCode] = List()
}
