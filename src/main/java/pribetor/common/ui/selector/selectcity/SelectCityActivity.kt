/*
 * Hosts a SelectCityViewController for the region id passed in the intent extras, and finishes
 * with RESULT_OK on both exit paths, the back button and a city selection. Each result reports
 * whether onPause ran at least once during this activity's life. A picked city is added as a
 * nested bundle, using the same keys that handleSelectCityActivityResult reads.
 */
package pribetor.common.ui.selector.selectcity

import android.app.Activity
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.city.ext.toBundle
import com.cyrolor.ui.common.PribeTorViewControllerActivity
import com.cyrolor.ui.common.logoutAndGoToAuth
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class SelectCityActivity: PribeTorViewControllerActivity() {

    override val viewController get() = viewControllerVal()

    // Created on first access, once the intent extras are available
    private val viewControllerVal: Val<SelectCityViewController> = object : CachedVal<SelectCityViewController>() {
        override fun initValue() = SelectCityViewController(
            regionId = getRegionId(),
            goToAuth = { logoutAndGoToAuth() },
            goBack = { onBackPressed() },
            goBackWithItemSelected = { goBackWithSelectedCity(it) },
            goBackWithCustomItem = {},
        )
    }

    private var hasBeenPaused = false

    /**
     * Missing extras fall back to an empty bundle, so an absent regionId fails at the !! instead
     * of at a null extras.
     */
    private fun getRegionId() = (intent.extras ?: android.os.Bundle()).getString("regionId")!!

    override fun onPause() {
        super.onPause()
        // Once set, this flag stays true, because nothing resets it on resume.
        hasBeenPaused = true
    }

    /**
     * Leaving through back reports only the pause flag, so the caller receives no city key.
     */
    override fun onBackButton() {
        finishWithResult(
            Activity.RESULT_OK,
            Bundle("hasBeenPaused" to hasBeenPaused)
        )
    }

    private fun goBackWithSelectedCity(city: City) {
        finishWithResult(
            Activity.RESULT_OK,
            Bundle(
                "hasBeenPaused" to hasBeenPaused,
                "city" to city.toBundle(),
            )
        )
    }

}
