/*
 * Reads the result bundle from the select-street screen: if the paused flag is set, it runs the
 * paused callback, then decodes the optional street bundle and passes any street on.
 */
package com.cyrolor.ui.flows.addresses.selectstreet

import android.os.Bundle
import com.cyrolor.model.address.street.Street
import com.cyrolor.model.address.street.ext.fromBundle

fun handleSelectStreetActivityResult(
    result: Bundle,
    ifHasBeenPaused: () -> Unit,
    onStreetSelected: (Street) -> Unit
) {
    val hasBeenPaused: Boolean? = if (result.containsKey("hasBeenPaused")) {
        result.getBoolean("hasBeenPaused")
    } else null

    // The result must contain hasBeenPaused; both finishing paths in SelectStreetActivity set it.
    if (hasBeenPaused!!) {
        ifHasBeenPaused()
    }

    val streetBundle = result.getBundle("street")

    val street = streetBundle?.let { Street.fromBundle(it) }

    street?.let(onStreetSelected)
}
