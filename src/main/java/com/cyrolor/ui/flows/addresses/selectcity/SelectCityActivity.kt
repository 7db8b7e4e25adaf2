/*
 * Hosts the city picker for one region. It takes regionId from the launch extras and wires the
 * controller's callbacks to logout, back navigation and finishing with a result. Both finish paths
 * return RESULT_OK with the hasBeenPaused flag, and only a selection adds the city bundle.
 */
package com.cyrolor.ui.flows.addresses.selectcity

import android.app.Activity
import com.cyrolor.R
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.city.ext.toBundle
import com.cyrolor.ui.common.logoutAndGoToAuth
import ic.android.storage.res.getResColorArgb
import ic.android.ui.activity.GuiControlActivity
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle

class SelectCityActivity : GuiControlActivity() {

	/**
	 * Set in onPause and never cleared, so it records whether any pause happened before finishing.
	 */
	private var hasBeenPaused: Boolean = false

	/**
	 * Read from the intent on every access. It throws if the extras lack regionId.
	 */
	private val regionId: String; get() =
		(intent.extras ?: android.os.Bundle()).getString("regionId")!!

	override fun initGuiController() = SelectCityGuiController(
		regionId = regionId,
		goToAuthorization = { logoutAndGoToAuth() },
		goBack = { onBackPressed() },
		goBackWithSelectedCity = { city -> goBackWithSelectedCity(city) }
	)

	override fun initStatusBarDecorMode() =
		ActivityDecorMode.Solid(getResColorArgb(R.color.white))

	override fun initNavigationBarDecorMode() =
		ActivityDecorMode.Solid(getResColorArgb(R.color.white))

	override fun onPause() {
		super.onPause()
		hasBeenPaused = true
	}

	/**
	 * Back also returns RESULT_OK, so the caller can only tell it apart from a selection by the
	 * missing city entry.
	 */
	override fun onBackButton() = finishWithResult(
		Activity.RESULT_OK,
		Bundle("hasBeenPaused" to hasBeenPaused)
	)

	private fun goBackWithSelectedCity(city: City) = finishWithResult(
		Activity.RESULT_OK,
		Bundle(
			"hasBeenPaused" to hasBeenPaused,
			"city" to city.toBundle()
		)
	)

}
