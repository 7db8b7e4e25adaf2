package com.cyrolor.io.products.packaging

import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.product.Product

import ic.base.annotations.Blocking
import ic.struct.list.ext.reduce.find.findOrNull

/**
 * The product of the configured packaging id; null when none is configured or it is not in the
 * catalog.
 */
@Blocking
fun getPackagingProduct(): Product? {
    val productId = getPackagingProductId() ?: return null
    return getAllProducts().findOrNull { it.id == productId }
}
