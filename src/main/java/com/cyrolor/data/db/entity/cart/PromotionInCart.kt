package com.cyrolor.data.db.entity.cart

import androidx.room.Entity
import com.cyrolor.data.db.dao.PROMOTION_CART_TABLE

/**
 * Promotion which lies in the shopping cart.
 *
 * @param offerId the id of the specific promotion.
 * @param productIds the ids of the corresponding products
 * which belongs to this promotion.
 * @param productCounts the product corresponding amounts which belongs to this promotion.
 * @param count the amount of this promotion in the shopping cart.
 * @param isComboPack `true` if this promotion is considered as combo pack.
 * @param createdAt some timestamp when this promotion was added to the shopping cart.
 */
@Entity(tableName = PROMOTION_CART_TABLE, primaryKeys = ["offerId", "productIds", "productCounts"])
data class PromotionInCart(
        val offerId: String,
        val productIds: List<String>,
        val productCounts: List<Int>,
        val count: Int,
        val isComboPack: Boolean,
        val createdAt: Long = System.currentTimeMillis()
) {

    /**
     * @return unique key of this promotion.
     */
    fun uniqueKey(): String =
            "$offerId|${productIds.joinToString()}|${productCounts.joinToString()}"
}
