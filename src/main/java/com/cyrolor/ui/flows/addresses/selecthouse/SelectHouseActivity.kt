/*
 * Screen where the user picks a house on one street and returns the choice to its caller. It reads
 * regionId, cityId and streetId from the launch intent and hands them to an anonymous
 * SelectHouseGuiController, whose navigation callbacks route back into this activity. It finishes
 * with RESULT_OK either on back or on selection. Both results carry the hasBeenPaused flag, which
 * handleSelectHouseActivityResult reads.
 */
package com.cyrolor.ui.flows.addresses.selecthouse

import android.app.Activity
import android.os.Bundle
import com.cyrolor.R
import com.cyrolor.model.address.house.House
import com.cyrolor.model.address.house.ext.toBundle
import com.cyrolor.ui.common.logoutAndGoToAuth
import ic.android.storage.res.getResColorArgb
import ic.android.ui.activity.GuiControlActivity
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle

class SelectHouseActivity : GuiControlActivity() {

	
	/**
	 * Each id must be present in the launch extras; startSelectHouseActivityForResult puts all
	 * three.
	 */
	private val regionId: String get() = (this.intent.extras ?: Bundle()).getString("regionId")!!
	private val cityId: String get() = (this.intent.extras ?: Bundle()).getString("cityId")!!
	private val streetId: String get() = (this.intent.extras ?: Bundle()).getString("streetId")!!

	/**
	 * Once set in onPause it stays true, so any earlier pause is reported even if the user came
	 * back before finishing.
	 */
	private var hasBeenPaused = false

	override fun initGuiController() = object : SelectHouseGuiController() {
		
		override val regionId: String = this@SelectHouseActivity.regionId
		override val cityId: String = this@SelectHouseActivity.cityId
		override val streetId: String = this@SelectHouseActivity.streetId
		
		
		override fun goToAuthorization() = logoutAndGoToAuth(this@SelectHouseActivity)
		
		override fun goBack() = onBackPressed()
		
		override fun goBackWithSelectedHouse(house: House) = this@SelectHouseActivity.goBackWithSelectedHouse(house)
	}

	override fun initStatusBarDecorMode() = ActivityDecorMode.Solid(getResColorArgb(R.color.white))
	override fun initNavigationBarDecorMode() = ActivityDecorMode.Solid(getResColorArgb(R.color.white))

	override fun onPause() {
		super.onPause()
		this.hasBeenPaused = true
	}

	/**
	 * Back also finishes with RESULT_OK, so callers tell cancel from selection only by whether the
	 * "house" key is present.
	 */
	override fun onBackButton() = this.finishWithResult(
		Activity.RESULT_OK,
		Bundle(
			"hasBeenPaused" to hasBeenPaused
		)
	)

	fun goBackWithSelectedHouse(house: House) {
		finishWithResult(
			Activity.RESULT_OK,
			Bundle(
				"hasBeenPaused" to hasBeenPaused,
				"house" to house.toBundle()
			)
		)
	}

}
