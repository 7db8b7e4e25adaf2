/*
 * Unpacks the result bundle from SelectHouseActivity, calling ifHasBeenPaused when the screen was
 * paused and then onHouseSelected with the decoded house, if one came back.
 */
package com.cyrolor.ui.flows.addresses.selecthouse

import android.os.Bundle
import com.cyrolor.model.address.house.House
import com.cyrolor.model.address.house.ext.fromBundle

fun handleSelectHouseActivityResult (
	result: Bundle,
	ifHasBeenPaused: () -> Unit,
	onHouseSelected: (House) -> Unit
) {
	val hasBeenPaused = result.containsKey("hasBeenPaused").let {
		if (it) result.getBoolean("hasBeenPaused") else null
	}
	if (hasBeenPaused!!) ifHasBeenPaused()
	// The back-button result carries no "house" bundle, so only goBackWithSelectedHouse leads to
	// onHouseSelected.
	val house = result.getBundle("house")?.let {
		House.fromBundle(it)
	}
	if (house != null) onHouseSelected(house)
}
