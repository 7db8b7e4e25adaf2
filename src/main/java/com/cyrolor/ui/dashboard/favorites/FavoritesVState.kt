/*
 * Holds what the favorites screen shows after a load succeeds: the favorite products, the cart
 * items and the current location, all built together.
 */
package com.cyrolor.ui.dashboard.favorites

import com.cyrolor.model.cart.CartItem
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product

import ic.struct.list.List

class FavoritesVState (
    val products: List<Product>,
    val cartItems: List<CartItem>,
    val location: PribeTorLocation
)
