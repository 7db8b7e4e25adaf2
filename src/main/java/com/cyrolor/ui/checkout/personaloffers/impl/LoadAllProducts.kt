/*
 * Wraps getAllProducts as a no-argument function object that returns the product list.
 */
package com.cyrolor.ui.checkout.personaloffers.impl

import com.cyrolor.io.products.all.getAllProducts
import com.cyrolor.model.product.Product
import ic.struct.list.List

internal object LoadAllProducts : () -> List<Product> {
	override fun invoke() = getAllProducts()
}
