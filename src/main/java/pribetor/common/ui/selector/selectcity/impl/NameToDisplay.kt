/*
 * Builds a city label in the current language, adding the district name after a comma when it is
 * shown and not blank.
 */
package pribetor.common.ui.selector.selectcity.impl

import com.cyrolor.model.address.city.City
import com.cyrolor.model.lang.Language

fun City.getNameToDisplay() = getDistrictName(Language.current).let {
    if (toShowDistrict && !(it.isNullOrBlank())) {
        "${getName(Language.current)}, $it"
    } else {
        getName(Language.current)
    }
}
