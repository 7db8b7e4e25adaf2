package com.cyrolor.data.db.entity.cart

/**
 * Item in the shopping cart.
 *
 * @param id some item's id.
 * @param count the amount of this item in the shopping cart.
 * @param isMainProduct `true` if this item is a main product.
 * @param createdAt some timestamp when this item was added to the shopping cart.
 */
data class ItemInCart(
        val id: String,
        var count: Int,
        val isMainProduct: Boolean,
        val createdAt: Long = System.currentTimeMillis()
)
