/*
 * Uses the stored old per-unit price unless it is null or 0.0, then falls back to the current
 * per-unit price, so old and current match.
 */
package com.cyrolor.model.product.ext

import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.product.Product

fun Product.getOldPricePerUnitUah(location: PribeTorLocation?): Double =
    if (oldPricePerUnitUah != null && oldPricePerUnitUah != 0.0)
        oldPricePerUnitUah!! else getPricePerUnitUah(location)
