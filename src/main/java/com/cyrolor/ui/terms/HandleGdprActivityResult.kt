/*
 * Sends a result bundle's "directive" string to the accepted or declined callback; a missing
 * directive or any other value throws.
 */
package com.cyrolor.ui.terms

import android.os.Bundle

fun handleGdprActivityResult(
    result: Bundle,
    ifAccepted: () -> Unit,
    ifDeclined: () -> Unit
) {
    return when (result.getString("directive")!!) {
        "Accepted" -> ifAccepted()
        "Declined" -> ifDeclined()
        else -> throw RuntimeException()
    }
}
