/*
 * Holds one cart line: a product id, a quantity and an optional custom per-unit price.
 */
package com.cyrolor.model.cart

data class CartItem(
	val productId: String,
	val customPricePerUnitUah: Double?,
	val quantity: Int,
)
