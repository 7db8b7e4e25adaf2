/*
 * Switches the selected region, clears both region and city errors, and resets the city to the new
 * region's default.
 */
package com.cyrolor.ui.flows.editoutlet.office.ext

import com.cyrolor.model.address.region.Region
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

fun CreateOfficeOutletViewController.setRegion (region: Region) {
	if (region == state.region) return
	isRegionError = false
	isCityError = false
	state = state.copy(
		region = region,
		city = region.defaultCity
	)
}
