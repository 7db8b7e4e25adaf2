/*
 * Resolves the current location: the current outlet when one is returned, otherwise the current
 * city. The non-null variant is built on the nullable one. The deprecated variant works from the
 * full outlet list. It prefers the outlet whose id matches the saved one, then the first outlet,
 * and returns a city only when the list is empty.
 */
package com.cyrolor.io.location

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.addresses.cities.old.getCurrentCityOrDefaultCity
import com.cyrolor.io.addresses.cities.old.getCurrentCityOrNull
import com.cyrolor.io.outlets.get.getCurrentOutletOrNull
import com.cyrolor.io.outlets.get.getOutlets
import com.cyrolor.io.outlets.storage.getSavedOutletId
import com.cyrolor.model.location.PribeTorLocation
import com.cyrolor.model.outlet.Outlet

import ic.base.annotations.Blocking

@Blocking
fun getCurrentLocationOrNull(): PribeTorLocation? {
    // The city is looked up only when no outlet is returned, so an outlet always wins over a city.
    return getCurrentOutletOrNull() ?: getCurrentCityOrNull()
}

@Blocking
fun getCurrentLocation(): PribeTorLocation {
    // Throws NullPointerException when neither an outlet nor a city is available.
    return getCurrentLocationOrNull()!!
}

@Deprecated("Use getCurrentLocationOrNull")
@Blocking
fun getCurrentLocationOld(): PribeTorLocation {
    val outlets = getOutlets()

    val savedOutletId = getSavedOutletId()
    if (savedOutletId != null) {
        // First outlet whose id matches the saved one
        var seniorOutlet: Outlet? = null
        for (index in 0L until outlets.length) {
            val outlet = outlets[index]
            if (outlet.outletId == savedOutletId) {
                seniorOutlet = outlet
                break
            }
        }
        if (seniorOutlet != null) {
            return seniorOutlet
        }
    }

    // Reached when there is no saved id or no outlet matches it.
    if (outlets.length == 0L) {
        return getCurrentCityOrDefaultCity()
    }

    val juniorOutlet = outlets[0]

    // The first outlet is written to PribeTorPrefs before it is returned.
    PribeTorPrefs.putOutlet(juniorOutlet)
    return juniorOutlet
}
