/*
 * Package old price is the per-unit old price times units, e.g. 20.0 × 6 = 120.0.
 */
package com.cyrolor.model.product.ext

import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product

fun Product.getOldPriceUah(location: PribeTorLocation?): Double =
    getOldPricePerUnitUah(location) * unitsInPackage
