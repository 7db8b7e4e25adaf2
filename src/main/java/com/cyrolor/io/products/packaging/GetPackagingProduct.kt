/*
 * Matches the package product ids against the full product list, in the order of the ids, and
 * leaves out any id with no matching product. The result is frozen before it is returned.
 */
package com.cyrolor.io.products.packaging

import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.product.Product
import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.reduce.find.findOrSkip

fun getPackagingProducts(): List<Product> {
    val allProducts = getAllProducts()
    val result: EditableList<Product> = DefaultEditableList()
    getPackageProductsIds().forEach { productId ->
        try {
            // findOrSkip throws Skip when no product has this id
            result.add(
                allProducts.findOrSkip { it.id == productId }
            )
        } catch (skip: Skip) {}
    }
    result.freeze()
    return result
}
