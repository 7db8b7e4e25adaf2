/*
 * Joins an outlet's city, street, house, flat and, for offices only, floor into one
 * comma-separated display string, using string resources for the flat and floor labels.
 */
package pribetor.outlets.model.ext

import com.cyrolor.R
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import ic.android.storage.res.getResString

val Outlet.address
    get() = run {
        val cityName = cityName
        val streetStr = when {
            // An empty street is reused as-is, so no comma follows the city.
            street.isEmpty() -> street
            else -> ", $street"
        }
        val apStr = when {
            apNumber.isEmpty() -> ""
            else -> ", ${getResString(R.string.flat)} $apNumber"
        }
        val offStr = when (type) {
            OutletType.Office -> when (val trimmedFloor = floor?.takeIf { it.isNotBlank() }?.trim()) {
                null -> ""
                else -> ", $trimmedFloor ${getResString(R.string.floor).lowercase()}"
            }
            OutletType.Home -> ""
        }
        "$cityName$streetStr $house$apStr$offStr"
    }
