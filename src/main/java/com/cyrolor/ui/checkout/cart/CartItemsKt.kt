/*
 * Holds mutable top-level cart items and promotions, both null until something assigns them.
 */
@file:JvmName("CartItemsKt")

package com.cyrolor.ui.checkout.cart

import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.data.db.entity.cart.PromotionInCart
import ic.struct.list.List

var cartItems: List<ItemInCart>? = null

var cartPromotions: List<PromotionInCart>? = null
