/*
 * Lowers a product's cart quantity by one and deletes the row when the old count is 1 or less. It
 * waits for the database write, then notifies cart listeners.
 */
package com.cyrolor.io.cart

import com.cyrolor.data.database
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.model.product.Product
import com.cyrolor.util.isMainProduct

import ic.base.annotations.Blocking

@Blocking
internal fun decrementCartQuantity(product: Product, oldCount: Int) {
	if (oldCount <= 1) {
		database.cartDao.removeCartItem(product.id)
	} else {
		database.cartDao.insertProduct(
			item = ItemInCart(
				id = product.id,
				count = oldCount - 1,
				isMainProduct = product.isMainProduct()
			)
		).blockingGet()
	}
	notifyCartChanged()
}
