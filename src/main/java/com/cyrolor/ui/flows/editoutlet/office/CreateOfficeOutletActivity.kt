/*
 * Hosts the create-office-outlet view controller and wires its callbacks to logout, back, success
 * and the region and city pickers. Picker results are rebuilt into a Region or City and passed to
 * the controller. On finish, a sticky hasBeenPaused flag, merged with the pickers' own flags, is
 * returned to the caller together with a directive string.
 */
package com.cyrolor.ui.flows.editoutlet.office

import android.app.Activity
import android.os.Bundle
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.city.ext.fromBundle
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.region.ext.fromBundle
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.flows.editoutlet.office.ext.setCity
import com.cyrolor.ui.flows.editoutlet.office.ext.setRegion
import ic.android.ui.activity.ViewControllerActivity
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.ui.activity.ext.triggerBackButton
import kotlin.reflect.KClass
import pribetor.common.ui.selector.selectcity.SelectCityActivity
import pribetor.common.ui.selector.selectcity.startSelectCityActivityForResult
import pribetor.common.ui.selector.selectregion.SelectRegionActivity
import pribetor.common.ui.selector.selectregion.startSelectRegionActivityForResult

class CreateOfficeOutletActivity : ViewControllerActivity() {

    /**
     * Becomes true after a pause that was not caused by opening a picker, or when a picker reports
     * a pause of its own. Nothing resets it.
     */
    private var hasBeenPaused: Boolean = false
    /**
     * Set just before a picker is started, so the pause that follows is not counted.
     */
    private var pausedForAReason: Boolean = false

    override val viewController: CreateOfficeOutletViewController
    
    init {
        viewController = CreateOfficeOutletViewController(
            this::logoutAndGoToAuth,
            this::triggerBackButton,
            this::goBackWithSuccess,
            {
                pausedForAReason = true
                startSelectRegionActivityForResult()
            },
            { regionId: String ->
                pausedForAReason = true
                startSelectCityActivityForResult(regionId)
            }
        )
    }

    override fun onPause() {
        super.onPause()
        // Example: opening the region picker sets the flag, this pause clears it, and
        // hasBeenPaused stays false. A later pause with the flag clear sets hasBeenPaused to true.
        if (pausedForAReason) {
            pausedForAReason = false
        } else {
            hasBeenPaused = true
        }
    }

    /**
     * Back also finishes with RESULT_OK. The caller tells it apart from success only by the
     * directive value.
     */
    override fun onBackButton() {
        finishWithResult(
            RESULT_OK,
            ic.android.util.bundle.Bundle(
                "hasBeenPaused" to hasBeenPaused,
                "directive" to "GoBack"
            )
        )
    }

    private fun goBackWithSuccess() {
        finishWithResult(
            RESULT_OK,
            ic.android.util.bundle.Bundle(
                "hasBeenPaused" to hasBeenPaused,
                "directive" to "Success"
            )
        )
    }

    override fun onActivityResult(activityClass: KClass<out Activity>, result: Bundle) {
        when (activityClass) {
            SelectRegionActivity::class -> {
                // getBoolean alone would return false for a missing key, so the key check keeps a
                // missing value as null. The !! below then requires every picker result to carry
                // this key.
                val childHasBeenPaused: Boolean? = if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null
                if (childHasBeenPaused!!) hasBeenPaused = true
                // If the result has no region bundle, the controller is left unchanged.
                result.getBundle("region")?.let(Region.Companion::fromBundle)?.also {
                    viewController.setRegion(it)
                }
            }
            SelectCityActivity::class -> {
                // Same merge as for regions: a pause in the child also marks this activity as
                // paused, and a missing key throws.
                val childHasBeenPaused: Boolean? = if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null
                if (childHasBeenPaused!!) hasBeenPaused = true
                // The city is applied only when the result holds a city bundle.
                result.getBundle("city")?.let(City.Companion::fromBundle)?.also {
                    viewController.setCity(it)
                }
            }
        }
    }

}
