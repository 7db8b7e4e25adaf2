/*
 * Returns the products of a catalog category, ordered by their sort order within it. A product
 * belongs when its sortOrderByGroupId has an entry for the category id. Matches from
 * getAllProducts are gathered, copied to a Kotlin mutable list for sortWith, then copied back into
 * the returned List.
 */
package com.cyrolor.io.catalog

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.catalog.CatalogCategory
import com.cyrolor.model.product.Product

import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyToKotlinMutableList

@Throws(NotAuthorizedException::class, IoException::class, Exception::class)
fun getProductsOfCategory(category: CatalogCategory): List<Product> {
    // A category without an id has no sort order in any product, so it holds no products.
    val categoryId = category.id ?: return List()
    val allProducts = getAllProducts()

    val products = DefaultEditableList<Product>()
    for (product in allProducts) {
        if (product.sortOrderByGroupId.get(categoryId) != null) {
            products += product
        }
    }

    val productsCopy = products.copyToKotlinMutableList()
    // Descending by the products' sort order within this category
    val javaComparator = Comparator<Product> { p1, p2 ->
        val sortOrderInGroup01 = p1.sortOrderByGroupId.get(categoryId)!!
        // Neither lookup can be null, since the filter kept only products with an entry for
        // categoryId.
        val sortOrderInGroup02 = p2.sortOrderByGroupId.get(categoryId)!!
        // For sort orders 3 and 7 this gives 4, so the product with 7 comes first.
        sortOrderInGroup02 - sortOrderInGroup01
    }
    productsCopy.sortWith(javaComparator)

    return productsCopy.copyToList()
}
