/*
 * Replaces the controller's selected city and clears its city error, but does nothing when the
 * city is unchanged.
 */
package com.cyrolor.ui.flows.editoutlet.office.ext

import com.cyrolor.model.address.city.City
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

fun CreateOfficeOutletViewController.setCity (city: City?) {
	if (city == state.city) return
	isCityError = false
	state = state.copy(city = city)
}
