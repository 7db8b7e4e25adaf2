/*
 * Starts SelectCityActivity with request code 0. It passes regionId in the extras that the
 * activity reads back.
 */
package com.cyrolor.ui.flows.addresses.selectcity

import android.app.Activity
import ic.android.ui.activity.ext.nav.startActivityForResult
import ic.android.util.bundle.Bundle

internal fun Activity.startSelectCityActivityForResult(regionId: String) =
	startActivityForResult(
		SelectCityActivity::class.java,
		0,
		Bundle("regionId" to regionId)
	)
