/*
 * Pairs an optional category id with the product filters applied in the shop.
 */
package com.cyrolor.ui.shop

import com.cyrolor.ui.shop.filters.ProductsFilters

data class ShopState(
    val categoryId: String?,
    val filters: ProductsFilters
)
