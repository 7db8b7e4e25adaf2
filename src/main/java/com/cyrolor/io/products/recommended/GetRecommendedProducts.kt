/*
 * Builds the products to suggest for a location: those flagged promotional, novelty or top sales,
 * or with a non-blank promotion text. It leaves out one fixed product id and every id the caller
 * has already added, and keeps the order of getAllProducts.
 */
package com.cyrolor.io.products.recommended

import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.finite.FiniteSet

// Product that is never recommended
private const val freeProduct = "b9423793-0223-44a7-9188-821665ce8cc1"

fun getRecommendedProducts(
    alreadyAddedProductIds: FiniteSet<String>,
    location: PribeTorLocation = getCurrentLocationOld(),
): List<Product> {
    val allProducts = getAllProducts(location)
    val result: EditableList<Product> = DefaultEditableList()
    for (index in 0L until allProducts.length) {
        val product = allProducts.get(index)
        if (product.id == freeProduct) {
            continue
        }
        // A product passes if any flag is true or a promotion text is present; null flags count as
        // not set, so promotional = null with novelty = true still qualifies.
        if (
            (product.promotional != true) &&
            (product.novelty != true) &&
            (product.topSales != true) &&
            product.promotion.isNullOrBlank()
        ) {
            continue
        }
        if (product.id in alreadyAddedProductIds) {
            continue
        }
        result.add(product)
    }
    return result
}
