/*
 * Raises a product's cart quantity by one, waiting for the database write before notifying cart
 * listeners.
 */
package com.cyrolor.io.cart

import com.cyrolor.data.database
import com.cyrolor.data.db.entity.cart.ItemInCart
import com.cyrolor.model.product.Product
import com.cyrolor.util.isMainProduct

import ic.base.annotations.Blocking

@Blocking
internal fun incrementCartQuantity(product: Product, oldCount: Int) {
	database.cartDao.insertProduct(
		item = ItemInCart(
			id = product.id,
			count = oldCount + 1,
			isMainProduct = product.isMainProduct()
		)
	).blockingGet()
	notifyCartChanged()
}
