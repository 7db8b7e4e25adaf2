/*
 * Analytics item list names. The fixed labels sit beside fromCategories, which joins both
 * categories' name.uk values with a colon and space, giving "A: B".
 */
package com.cyrolor.util.analytics

import com.cyrolor.model.catalog.CatalogCategory

object ItemListNames {
    const val PRODUCT_RECOMMENDATION = "Product Recommendation"
    const val CART_RECOMMENDATION = "Cart Recommendation"
    const val CART = "Cart"
    const val CHECKOUT = "Checkout"

    fun fromCategories(catalogCategory: CatalogCategory, subCatalogCategory: CatalogCategory): String {
        return "${catalogCategory.name.uk}: ${subCatalogCategory.name.uk}"
    }
}
