/*
 * Copies a city list, setting toShowDistrict on each city whose current-language name occurs more
 * than once, so two same-named cities are both flagged. For each city the whole list is scanned,
 * and the count includes the city itself.
 */
package com.cyrolor.io.addresses.cities.impl

import com.cyrolor.model.address.city.City
import com.cyrolor.model.lang.Language

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun List<City>.copyHideDistricts(): List<City> {
	val result = DefaultEditableList<City>()
	forEach { city ->
		var sameNameCount = 0L
		for (index in 0 until length) {
			if (get(index).getName(Language.current) == city.getName(Language.current))
				sameNameCount++
		}
		result.add(
			city.copy(
				toShowDistrict = sameNameCount > 1
			)
		)
	}
	result.freeze()
	return result
}
