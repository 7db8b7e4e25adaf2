package com.cyrolor.data.db.dao

/** Table of the products in the cart ([com.cyrolor.data.db.entity.cart.ItemInCart]). */
const val CART_TABLE = "cart"

/** Table of the promotions and combo packs in the cart ([com.cyrolor.data.db.entity.cart.PromotionInCart]). */
const val PROMOTION_CART_TABLE = "promotion_cart"
