/*
 * Bundles the shop screen's products, cart items and location; only products is mutable, and copy
 * swaps it while keeping the rest.
 */
package com.cyrolor.ui.shop.impl

import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import ic.struct.list.List

class ProductsState(
    var products: List<Product>,
    val cartItems: List<CartItem>,
    val location: PribeTorLocation
) {

    fun copy(products: List<Product>): ProductsState = ProductsState(products, cartItems, location)
}
