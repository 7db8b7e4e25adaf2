/*
 * Launches EditHomeOutletActivity for a result, passing the optional outlet id as an extra.
 */
package com.cyrolor.ui.flows.editoutlet.home

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startEditHomeOutletActivityForResult(
    outletId: String? = null
) {
    // The result comes back to this activity under request code 0.
    startActivityForResult(
        activityClass = EditHomeOutletActivity::class.java,
        requestCode = 0,
        extras = Bundle(
            "outletId" to outletId
        )
    )
}
