/*
 * Gives a city's label: its name in the current language, plus ", " and its district name only
 * when toShowDistrict is set and that district name is not blank.
 */
package com.cyrolor.ui.flows.addresses.selectcity.impl

import com.cyrolor.model.address.city.City
import com.cyrolor.model.lang.Language

internal val City.nameToDisplay: String get() {
    val districtName = this.getDistrictName(Language.current)
    return if (
        this.toShowDistrict &&
        !districtName.isNullOrBlank()
    ) {
        this.getName(Language.current) + ", " + districtName
    } else {
        this.getName(Language.current)
    }
}
