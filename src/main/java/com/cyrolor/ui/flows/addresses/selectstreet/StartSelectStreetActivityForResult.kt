/*
 * Starts SelectStreetActivity for a result with request code 0, passing regionId and cityId in its
 * bundle.
 */
package com.cyrolor.ui.flows.addresses.selectstreet

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startSelectStreetActivityForResult(
	regionId: String,
	cityId: String
) {

	startActivityForResult(
		SelectStreetActivity::class.java,
		0,
		Bundle(
			"regionId" to regionId,
			"cityId" to cityId
		)
	)

}
