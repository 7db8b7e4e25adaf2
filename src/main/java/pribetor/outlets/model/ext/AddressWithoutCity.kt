/*
 * Formats an outlet's street, house, flat and office floor as one display string without the city;
 * the street starts the string, so it gets no leading comma.
 */
package pribetor.outlets.model.ext

import com.cyrolor.R
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.model.outlet.OutletType
import com.cyrolor.model.outlet.ext.type
import ic.android.storage.res.getResString

val Outlet.addressWithoutCity
    get() = run {
        val streetStr = street
        val apStr = when {
            apNumber.isEmpty() -> ""
            else -> ", ${getResString(R.string.flat)} $apNumber"
        }
        val offStr = when (type) {
            // A null or blank floor adds nothing; any other floor is trimmed.
            OutletType.Office -> when (val trimmedFloor = floor?.takeIf { it.isNotBlank() }?.trim()) {
                null -> ""
                else -> ", $trimmedFloor ${getResString(R.string.floor).lowercase()}"
            }
            OutletType.Home -> ""
        }
        "$streetStr $house$apStr$offStr"
    }
