/*
 * Starts GdprActivity for a result with request code 0 and passes whether the terms are already
 * accepted under "isAlreadyAccepted".
 */
package com.cyrolor.ui.terms

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startGdprActivityForResult(
    isAlreadyAccepted: Boolean
) {

    startActivityForResult(
        GdprActivity::class.java,
        0,
        Bundle(
            "isAlreadyAccepted" to isAlreadyAccepted
        )
    )
}
