/*
 * Opens SelectRegionActivity for a result, using request code 0 and an empty argument bundle.
 */
package com.cyrolor.ui.flows.addresses.selectregion

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

internal fun Activity.startSelectRegionActivityForResult(
) {
	this.startActivityForResult(
		SelectRegionActivity::class.java,
		0,
		Bundle()
	)
}
