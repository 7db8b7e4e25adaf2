/*
 * Reads promotion cart rows and builds a CartPromotion for each. The product ids are paired with
 * their counts by position.
 */
package com.cyrolor.io.cart

import com.cyrolor.data.database
import com.cyrolor.model.cart.CartPromotion

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

@Blocking
fun getCartPromotions(): List<CartPromotion> {
	
	val promotions: EditableList<CartPromotion> = DefaultEditableList()
	
	for (item in database.cartDao.getPromotionCart()) {
		
		val offerId = item.offerId
		
		val count = item.count
		
		val products: EditableList<Pair<String, Int>> = DefaultEditableList()
		
		// Ids without a matching count are dropped: ids [a, b, c] with counts [2, 1] give (a, 2)
		// and (b, 1). A promotion is still added when no pair survives.
		item.productIds.forEachIndexed { index, productId ->
			try {
				
				val productCount = item.productCounts.getOrNull(index) ?: throw Skip.instance
				
				products.add(productId to productCount)
				
			} catch (skip: Skip) {}
		}
		
		promotions.add(
			CartPromotion(
				offerId = offerId,
				count = count,
				productsCounts = products
			)
		)
	}
	
	return promotions
}
