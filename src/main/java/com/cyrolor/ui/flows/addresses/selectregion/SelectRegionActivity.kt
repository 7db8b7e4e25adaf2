/*
 * Hosts the region picker screen with white status and navigation bars, and routes its GUI
 * controller's navigation to this activity. Going back and choosing a region both finish with
 * RESULT_OK and a bundle holding whether the screen was ever paused; choosing also adds the
 * region's own bundle under "region".
 */
package com.cyrolor.ui.flows.addresses.selectregion

import android.app.Activity
import com.cyrolor.R
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.region.ext.toBundle
import com.cyrolor.ui.common.logoutAndGoToAuth
import ic.android.storage.res.getResColorArgb
import ic.android.ui.activity.GuiControlActivity
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle

internal class SelectRegionActivity : GuiControlActivity<SelectRegionGuiController>() {

	override fun initStatusBarDecorMode() = ActivityDecorMode.Solid(getResColorArgb(R.color.white))
	override fun initNavigationBarDecorMode() = ActivityDecorMode.Solid(getResColorArgb(R.color.white))

	/**
	 * Set on the first pause and never cleared, so the result reports any pause during the
	 * screen's lifetime.
	 */
	private var hasBeenPaused = false

	override fun onPause() {
		super.onPause()
		hasBeenPaused = true
	}

	override fun onBackButton() {
		finishWithResult(Activity.RESULT_OK, Bundle("hasBeenPaused" to hasBeenPaused))
	}

	private fun goBackWithSelectedRegion(region: Region) {
		finishWithResult(Activity.RESULT_OK, Bundle("hasBeenPaused" to hasBeenPaused, "region" to region.toBundle()))
	}

	override fun initGuiController() = object : SelectRegionGuiController() {

		override fun goToAuthorization() {
			logoutAndGoToAuth()
		}

		override fun goBack() {
			onBackPressed()
		}

		override fun goBackWithSelectedRegion(region: Region) {
			this@SelectRegionActivity.goBackWithSelectedRegion(region)
		}

	}

}
