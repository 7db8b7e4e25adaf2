/*
 * Launches CreateOfficeOutletActivity with request code 0 and an empty Bundle as input.
 */
package com.cyrolor.ui.flows.editoutlet.office

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

inline fun Activity.startCreateOfficeOutletActivityForResult() {
	startActivityForResult(CreateOfficeOutletActivity::class.java, 0, Bundle())
}
