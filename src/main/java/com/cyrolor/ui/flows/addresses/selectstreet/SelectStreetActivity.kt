/*
 * Hosts the street-selection screen and reports the outcome to its caller. The view controller is
 * built on first access from the regionId and cityId intent extras, and its navigation calls route
 * back into this activity. onBackButton and goBackWithSelectedStreet both finish with RESULT_OK
 * and a bundle holding hasBeenPaused, and the latter also adds the street.
 * handleSelectStreetActivityResult reads that bundle.
 */
package com.cyrolor.ui.flows.addresses.selectstreet

import com.cyrolor.model.address.street.Street
import com.cyrolor.model.address.street.ext.toBundle
import com.cyrolor.ui.common.logoutAndGoToAuth
import ic.android.ui.activity.ViewControllerActivity
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class SelectStreetActivity : ViewControllerActivity() {

    /**
     * Both extras are required: if one is missing, the !! throws when the controller is first
     * built.
     */
    private val regionId get() =
        (intent.extras ?: android.os.Bundle()).getString("regionId")!!
    private val cityId get() =
        (intent.extras ?: android.os.Bundle()).getString("cityId")!!


    /**
     * Becomes true on the first pause and is never reset, so the caller learns whether the screen
     * was ever paused.
     */
    private var hasBeenPaused = false
    override fun onPause() {
        super.onPause()
        hasBeenPaused = true
    }



    override val viewController: SelectStreetViewController get() = viewControllerDelegate.value


    private val viewControllerDelegate: Val<SelectStreetViewController> = object : CachedVal<SelectStreetViewController>() {
        override fun initValue(): SelectStreetViewController {
            // Read into locals once, so the controller keeps fixed strings rather than reading the
            // intent on each call.
            val regionId = regionId
            val cityId = cityId
            return object : SelectStreetViewController() {

                override fun getRegionId() =
                    regionId

                override fun getCityId() =
                    cityId

                override fun goToAuthorization() =
                    logoutAndGoToAuth(this@SelectStreetActivity)

                override fun goBack() =
                    onBackPressed()

                override fun goBackWithSelectedStreet(street: Street) =
                    this@SelectStreetActivity.goBackWithSelectedStreet(street)

            }
        }
    }



    override fun onBackButton() {
        finishWithResult(
            resultCode = RESULT_OK,
            Bundle("hasBeenPaused" to hasBeenPaused)
        )
    }

    private fun goBackWithSelectedStreet(street: Street) {
        finishWithResult(
            resultCode = RESULT_OK,
            Bundle(
                "hasBeenPaused" to hasBeenPaused,
                "street" to street.toBundle()
            )
        )
    }




}
