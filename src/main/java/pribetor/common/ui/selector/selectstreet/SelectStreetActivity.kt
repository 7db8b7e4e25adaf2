/*
 * Runs the street selector for one city of one region, given as the "regionId" and "cityId" intent
 * extras, and returns its outcome as an activity result. Back finishes with only the
 * "hasBeenPaused" flag. Picking a listed street or typing a name adds a "street" bundle, which
 * handleSelectStreetActivityResult reads.
 */
package pribetor.common.ui.selector.selectstreet

import com.cyrolor.model.address.street.Street
import com.cyrolor.model.address.street.ext.toBundle
import ic.android.ui.activity.ViewControllerActivity
import ic.android.ui.activity.ext.triggerBackButton
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal
import com.cyrolor.ui.common.logoutAndGoToAuth

class SelectStreetActivity : ViewControllerActivity() {

	/**
	 * Throws if either extra is absent. Null extras are swapped for an empty bundle, so the
	 * failure comes from the missing key.
	 */
	private val regionId get() = (intent.extras ?: android.os.Bundle()).getString("regionId") !!
	private val cityId get() = (intent.extras ?: android.os.Bundle()).getString("cityId") !!

	private var hasBeenPaused = false
	override fun onPause() {
		super.onPause()
		hasBeenPaused = true
	}

	override fun onBackButton() {
		finishWithResult(
				RESULT_OK,
				Bundle(
						"hasBeenPaused" to hasBeenPaused
				)
		)
	}

	private val viewControllerDelegate: Val<SelectStreetViewController> = object : CachedVal<SelectStreetViewController>() {
		override fun initValue() = SelectStreetViewController(
				regionId = regionId,
				cityId = cityId,
				goToAuth = {
					logoutAndGoToAuth()
				},
				goBack = {
					triggerBackButton()
				},
				goBackWithItemSelected = {
					goBackWithSelectedStreet(it)
				},
				goBackWithCustomItem = {
					goBackWithSelectedStreet(Street.Custom(it))
				}
		)
	}

	override val viewController by viewControllerDelegate

	internal fun goBackWithSelectedStreet(street: Street) {
		finishWithResult(
				RESULT_OK,
				Bundle(
						"hasBeenPaused" to hasBeenPaused,
						"street" to street.toBundle()
				)
		)
	}

}
