/*
 * Package price is the per-unit price for the location times units, e.g. 15.0 × 4 = 60.0.
 */
package com.cyrolor.model.product.ext

import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product

fun Product.getPriceUah(location: PribeTorLocation?): Double =
    getPricePerUnitUah(location) * unitsInPackage
