package pribetor.common.ui.selector.selectregion

import android.os.Bundle
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.region.ext.fromBundle

fun handleSelectRegionActivityResult(
		result: Bundle,
		ifHasBeenPaused: () -> Unit,
		onRegionSelected: (Region) -> Unit
) {
	// The selector activity always reports this flag, so a missing one is an error
	val hasBeenPaused = (if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null) !!
	if (hasBeenPaused) {
		ifHasBeenPaused()
	}

	// A back-button result has no "region" bundle, so only the pause callback can run then, and it
	// always runs first.
	result.getBundle("region")?.let(Region.Companion::fromBundle)?.let {
		onRegionSelected(it)
	}

}
