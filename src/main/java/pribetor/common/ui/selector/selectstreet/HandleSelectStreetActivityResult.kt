package pribetor.common.ui.selector.selectstreet

import android.os.Bundle
import com.cyrolor.model.address.street.Street
import com.cyrolor.model.address.street.ext.fromBundle

fun handleSelectStreetActivityResult(
		result: Bundle,
		ifHasBeenPaused: () -> Unit,
		onStreetSelected: (Street) -> Unit
) {
	// The selector activity always reports this flag, so a missing one is an error
	val hasBeenPaused = (if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null) !!
	if (hasBeenPaused) {
		ifHasBeenPaused()
	}

	// Absent after a back press. Typed custom streets also arrive here, wrapped as Street.Custom.
	result.getBundle("street")?.let(Street.Companion::fromBundle)?.let {
		onStreetSelected(it)
	}

}
