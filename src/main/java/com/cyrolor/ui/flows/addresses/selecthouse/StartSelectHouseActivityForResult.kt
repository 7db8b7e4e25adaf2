/*
 * Launches SelectHouseActivity for a result with request code 0, passing the three ids under the
 * keys the activity reads from its extras.
 */
package com.cyrolor.ui.flows.addresses.selecthouse

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

fun Activity.startSelectHouseActivityForResult(
	regionId: String,
	cityId: String,
	streetId: String,
) = this.startActivityForResult(
	SelectHouseActivity::class.java,
	0,
	Bundle(
		"regionId" to regionId,
		"cityId" to cityId,
		"streetId" to streetId,
	)
)
