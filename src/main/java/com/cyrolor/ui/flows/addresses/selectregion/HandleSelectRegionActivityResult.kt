/*
 * Unpacks the region picker's result bundle, runs the paused callback when its flag is true, then
 * passes any bundled region to the selection callback.
 */
package com.cyrolor.ui.flows.addresses.selectregion

import android.os.Bundle
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.region.ext.fromBundle

fun handleSelectRegionActivityResult(
	result: Bundle,
	ifHasBeenPaused: () -> Unit,
	onRegionSelected: (Region) -> Unit
) {
	val hasBeenPaused = if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null
	if (hasBeenPaused!!) ifHasBeenPaused()
	result.getBundle("region")?.let { Region.fromBundle(it) }?.let(onRegionSelected)
}
