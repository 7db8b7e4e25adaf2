package com.cyrolor.data.db.entity.cart

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyrolor.data.db.dao.CART_TABLE

/**
 * Item in the shopping cart.
 *
 * @param id some item's id.
 * @param count the amount of this item in the shopping cart.
 * @param isMainProduct `true` if this item is a main product.
 * @param createdAt some timestamp when this item was added to the shopping cart.
 * @param isPromotion `true` for a row that belongs to a promotion; products added one by one have `false`.
 */
@Entity(tableName = CART_TABLE)
data class ItemInCart(
        @PrimaryKey val id: String,
        var count: Int,
        val isMainProduct: Boolean,
        val createdAt: Long = System.currentTimeMillis(),
        val isPromotion: Boolean = false
)
