package com.cyrolor.model.product.ext

import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.product.Product

/**
 * A null location and non-office locations always get the homes price.
 */
fun Product.getPricePerUnitUah(location: PribeTorLocation?): Double {
    // Office outlets use the dedicated office price when one is set
    if (location is Outlet && location.typeString == "OFFICE" &&
        pricePerUnitUahForOffices != null && pricePerUnitUahForOffices != 0.0) {
        return pricePerUnitUahForOffices!!
    }
    // A missing homes price yields 0.0 rather than null.
    return pricePerUnitForHomes ?: 0.0
}
