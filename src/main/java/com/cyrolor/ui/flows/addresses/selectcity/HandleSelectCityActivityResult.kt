/*
 * Reads the result Bundle from SelectCityActivity. It reports a pause first, then passes on a
 * selected city if the result includes one.
 */
package com.cyrolor.ui.flows.addresses.selectcity

import android.os.Bundle
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.city.ext.fromBundle

internal fun handleSelectCityActivityResult(
	result: Bundle,
	ifHasBeenPaused: () -> Unit,
	onCitySelected: (City) -> Unit
) {

	// Throws if the key is absent. SelectCityActivity writes it on both of its finish paths.
	val hasBeenPaused: Boolean = (
		if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null
	)!!

	if (hasBeenPaused) {
		ifHasBeenPaused()
	}

	// A missing "city" entry means the user left without choosing, so onCitySelected is skipped.
	val selectedCity: City? = result.getBundle("city")?.let { City.fromBundle(it) }

	if (selectedCity != null) {
		onCitySelected(selectedCity)
	}

}
