/*
 * Starts the outlet-creation activity with request code 0 and no extras.
 */
package com.cyrolor.ui.flows.editoutlet

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

internal fun Activity.startCreateOutletActivityForResult() {
    this.startActivityForResult(
        activityClass = CreateOutletActivity::class.java,
        requestCode = 0,
        extras = Bundle()
    )
}
