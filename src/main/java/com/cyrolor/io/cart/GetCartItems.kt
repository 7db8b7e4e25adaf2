/*
 * Reads cart rows from the database and turns each into a CartItem carrying its product id and
 * quantity.
 */
package com.cyrolor.io.cart

import com.cyrolor.data.database
import com.cyrolor.model.cart.CartItem

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

@Blocking
fun getCartItems(): List<CartItem> {
	
	val cartItems: EditableList<CartItem> = DefaultEditableList()
	
	for (item in database.cartDao.getCartItems()) {
		try {
			
			// Rows with a zero or negative count are left out, not reported.
			if (item.count <= 0) throw Skip.instance
			
			val id = item.id
			
			val count = item.count
			
			// The custom price per unit is always null for items read from the database.
			cartItems.add(
				CartItem(
					productId = id,
					customPricePerUnitUah = null,
					quantity = count
				)
			)
			
		} catch (skip: Skip) {}
	}
	
	return cartItems
}
