/*
 * Cart state whose only subtype, Loaded, holds the product items.
 */
package com.cyrolor.ui.cart

import com.cyrolor.ui.shop.products.adapter.dh.IProductDH

sealed class CartState {
   data class Loaded(val productsDHs: List<IProductDH>) : CartState()
}
