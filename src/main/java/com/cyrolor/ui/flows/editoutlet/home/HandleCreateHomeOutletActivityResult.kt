/*
 * Reads a result Bundle and runs callbacks: the pause callback runs first when flagged, then the
 * one that matches the directive string.
 */
package com.cyrolor.ui.flows.editoutlet.home

import android.os.Bundle

internal inline fun handleCreateHomeOutletActivityResult(
    result: Bundle,
    ifHasBeenPaused: () -> Unit,
    onError: () -> Unit,
    onOutletCreated: () -> Unit
) {

    val hasBeenPaused: Boolean? = if (result.containsKey("hasBeenPaused")) {
        result.getBoolean("hasBeenPaused")
    } else {
        null
    }

    if (hasBeenPaused!!) {
        ifHasBeenPaused()
    }

    // Any other directive value runs no callback.
    when (result.getString("directive")!!) {
        "Error" -> onError()
        "OutletCreated" -> onOutletCreated()
    }

}
