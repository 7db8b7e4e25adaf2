/*
 * Holds the packaging choices shown at checkout: each product with its selected count, plus the
 * location.
 */
package com.cyrolor.ui.checkout.packaging

import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product
import ic.struct.list.List

data class PackagingState(
    val items: List<Item>,
    val location: PribeTorLocation
) {

    data class Item(
        val product: Product,
        val count: Int
    )

}
