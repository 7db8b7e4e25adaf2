/*
 * Pack products count quantityInPack units, or 0 when it is unset; all others count as one unit.
 */
package com.cyrolor.model.product.ext

import com.cyrolor.model.product.Product

val Product.unitsInPackage: Int
    get() = if (soldInPack == true)
        quantityInPack ?: 0 else 1
