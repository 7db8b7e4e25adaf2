/*
 * Runs the region selector screen and hands its outcome back as an activity result. Every exit, by
 * back or by picking a region, finishes with RESULT_OK and a "hasBeenPaused" flag, which
 * handleSelectRegionActivityResult requires. A picked region is also added under "region".
 */
package pribetor.common.ui.selector.selectregion

import android.app.Activity
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.region.ext.toBundle
import com.cyrolor.ui.common.PribeTorViewControllerActivity
import com.cyrolor.ui.common.logoutAndGoToAuth
import ic.android.ui.activity.ext.triggerBackButton
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class SelectRegionActivity : PribeTorViewControllerActivity() {

	/**
	 * Set by the first onPause and never reset, so it stays true for the rest of this activity's
	 * life.
	 */
	private var hasBeenPaused = false
	override fun onPause() {
		super.onPause()
		hasBeenPaused = true
	}

	override fun onBackButton() {
		finishWithResult(
				Activity.RESULT_OK,
				Bundle(
						"hasBeenPaused" to hasBeenPaused
				)
		)
	}

	/**
	 * Custom entries are dropped by an empty callback.
	 */
	private val viewControllerDelegate: Val<SelectRegionViewController> = object : CachedVal<SelectRegionViewController>() {
		override fun initValue() = SelectRegionViewController(
				goToAuth = {
					logoutAndGoToAuth()
				},
				goBack = {
					triggerBackButton()
				},
				goBackWithItemSelected = {
					goBackWithSelectedRegion(it)
				},
				goBackWithCustomItem = {}
		)
	}

	override val viewController by viewControllerDelegate

	internal fun goBackWithSelectedRegion(region: Region) {
		finishWithResult(
				Activity.RESULT_OK,
				Bundle(
						"hasBeenPaused" to hasBeenPaused,
						"region" to region.toBundle()
				)
		)
	}

}
