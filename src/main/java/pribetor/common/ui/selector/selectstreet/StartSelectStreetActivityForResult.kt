/*
 * Starts the street selector for a result under request code 0, passing the region and city ids as
 * "regionId" and "cityId" extras.
 */
package pribetor.common.ui.selector.selectstreet

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startSelectStreetActivityForResult(regionId: String, cityId: String) {
	startActivityForResult(
		SelectStreetActivity::class.java,
		0,
		extras = Bundle(
			"regionId" to regionId,
			"cityId" to cityId
		)
	)
}
