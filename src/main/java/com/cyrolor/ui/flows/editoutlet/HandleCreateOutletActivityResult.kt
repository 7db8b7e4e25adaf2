/*
 * Unpacks the bundle a finished outlet-creation activity returns, calls ifHasBeenPaused first when
 * the flag is true, then dispatches on the directive.
 */
package com.cyrolor.ui.flows.editoutlet

import android.os.Bundle

internal fun handleCreateOutletActivityResult(
    result: Bundle,
    ifHasBeenPaused: () -> Unit,
    onCancel: () -> Unit,
    onOutletCreated: () -> Unit,
    onOutletNotCreated: () -> Unit
) {
    // A missing key or missing directive throws; an unknown directive calls nothing.
    val hasBeenPaused = (if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null)!!
    if (hasBeenPaused) {
        ifHasBeenPaused()
    }
    val activityResult = result.getString("directive")!!
    when (activityResult) {
        "Cancel" -> onCancel()
        "OutletCreated" -> onOutletCreated()
        "OutletNotCreated" -> onOutletNotCreated()
    }
}
