/*
 * Turns the result Bundle from the creation activity into callback calls.
 */
package com.cyrolor.ui.flows.editoutlet.office

import android.os.Bundle

inline fun handleCreateOfficeOutletActivityResult(
	result: Bundle,
	ifHasBeenPaused: () -> Unit,
	onSuccess: () -> Unit
) {
	val ifHasBeenPausedActivated =
		if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null
	if (ifHasBeenPausedActivated!!) { ifHasBeenPaused() }

	// Requires a "directive" string, and only "Success" calls onSuccess.
	val directive = result.getString("directive")!!
	when (directive) {
		"Success" -> onSuccess()
	}
}
