/*
 * Hosts the outlet editing controller as an Android activity and turns its navigation requests
 * into activity launches and finishes. Opening a region, city, street or house selector first
 * marks the next pause as expected, and onPause then clears that mark. When a selector returns,
 * onActivityResult passes the chosen address part to the controller and merges in the selector's
 * own pause flag. Every exit finishes with RESULT_OK and a bundle holding hasBeenPaused and a
 * directive string, so the caller tells the outcomes apart by the directive, not by the result
 * code.
 */
package com.cyrolor.ui.flows.editoutlet.home

import android.app.Activity
import android.os.Bundle

import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.city.ext.fromBundle
import com.cyrolor.model.address.house.House
import com.cyrolor.model.address.house.ext.fromBundle
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.region.ext.fromBundle
import com.cyrolor.model.address.street.Street
import com.cyrolor.model.address.street.ext.fromBundle
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.flows.editoutlet.home.ext.setCity
import com.cyrolor.ui.flows.editoutlet.home.ext.setHouse
import com.cyrolor.ui.flows.editoutlet.home.ext.setRegion
import com.cyrolor.ui.flows.editoutlet.home.ext.setStreet

import ic.android.ui.activity.ViewControllerActivity
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle

import kotlin.reflect.KClass

import pribetor.common.ui.selector.selectcity.SelectCityActivity
import pribetor.common.ui.selector.selectcity.startSelectCityActivityForResult
import pribetor.common.ui.selector.selecthouse.SelectHouseActivity
import pribetor.common.ui.selector.selecthouse.startSelectHouseActivityForResult
import pribetor.common.ui.selector.selectregion.SelectRegionActivity
import pribetor.common.ui.selector.selectregion.startSelectRegionActivityForResult
import pribetor.common.ui.selector.selectstreet.SelectStreetActivity
import pribetor.common.ui.selector.selectstreet.startSelectStreetActivityForResult

class EditHomeOutletActivity : ViewControllerActivity() {

    /**
     * Becomes true after any pause not caused by opening a selector, or when a selector reports
     * that it was paused. It is never reset to false and is sent back to the caller on every exit.
     */
    private var hasBeenPaused = false

    // Set when a selector screen is opened, so that the resulting pause is not counted
    private var pausedForAReason = false

    override val viewController = object : EditHomeOutletViewController() {

        // Read from the launching intent on every access. With no extras, the empty Bundle
        // fallback makes this null, and getString also gives null when the key is absent.
        override val outletId get() = (intent.extras ?: android.os.Bundle()).getString("outletId")
        override fun goToAuthorization() = this@EditHomeOutletActivity.logoutAndGoToAuth()
        override fun goBack() = this@EditHomeOutletActivity.goBack()
        override fun goBackWithError() = this@EditHomeOutletActivity.goBackWithError()
        // Each selector launch sets the flag before starting, so the onPause that the launch
        // causes is treated as expected.
        override fun goToSelectRegion() {
            pausedForAReason = true
            this@EditHomeOutletActivity.startSelectRegionActivityForResult()
        }
        override fun goToSelectCity(regionId: String)  {
            pausedForAReason = true
            this@EditHomeOutletActivity.startSelectCityActivityForResult(regionId)
        }
        override fun goToSelectStreet(regionId: String, cityId: String)  {
            pausedForAReason = true
            this@EditHomeOutletActivity.startSelectStreetActivityForResult(regionId, cityId)
        }
        override fun goToSelectHouse(regionId: String, cityId: String, streetId: String) {
            pausedForAReason = true
            this@EditHomeOutletActivity.startSelectHouseActivityForResult(regionId, cityId, streetId)
        }
        override fun goBackWithOutletCreated() {
            this@EditHomeOutletActivity.goBackWithOutletCreated()
        }

    }

    /**
     * Example: opening the street selector sets pausedForAReason, the pause clears it, and
     * hasBeenPaused stays false. A later pause with the flag already false, such as leaving the
     * app, sets hasBeenPaused.
     */
    override fun onPause() {
        super.onPause()
        if (pausedForAReason) {
            pausedForAReason = false
        } else {
            hasBeenPaused = true
        }
    }

    override fun onActivityResult(activityClass: KClass<out Activity>, result: Bundle) {

        // All four branches follow one pattern: merge the selector's pause flag, then pass the
        // decoded choice to the matching set extension. Results from other activities match no
        // branch and are ignored.
        when (activityClass) {

            SelectRegionActivity::class -> {
                val resultHasBeenPaused: Boolean? =
                    if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null
                // The selector result must contain hasBeenPaused, because the !! assertion throws
                // when the key is missing. A true value marks this screen as paused too.
                if (resultHasBeenPaused!!) {
                    hasBeenPaused = true
                }
                // A result without a region bundle leaves the controller's region unchanged.
                val region = result.getBundle("region")?.let { Region.fromBundle(it) }
                if (region != null) {
                    viewController.setRegion(region)
                }
            }

            SelectCityActivity::class -> {
                val resultHasBeenPaused: Boolean? =
                    if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null
                if (resultHasBeenPaused!!) {
                    hasBeenPaused = true
                }
                val city = result.getBundle("city")?.let { City.fromBundle(it) }
                if (city != null) {
                    viewController.setCity(city)
                }
            }

            SelectStreetActivity::class -> {
                val resultHasBeenPaused: Boolean? =
                    if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null
                if (resultHasBeenPaused!!) {
                    hasBeenPaused = true
                }
                val street = result.getBundle("street")?.let { Street.fromBundle(it) }
                if (street != null) {
                    viewController.setStreet(street)
                }
            }

            SelectHouseActivity::class -> {
                val resultHasBeenPaused: Boolean? =
                    if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null
                if (resultHasBeenPaused!!) {
                    hasBeenPaused = true
                }
                val house = result.getBundle("house")?.let { House.fromBundle(it) }
                if (house != null) {
                    viewController.setHouse(house)
                }
            }

        }
    }

    override fun onBackButton() {
        goBack()
    }

    /**
     * Finishes with the directive GoBack. goBackWithError and goBackWithOutletCreated differ only
     * in the directive value, Error or OutletCreated.
     */
    private fun goBack() {
        finishWithResult(
            Activity.RESULT_OK,
            Bundle(
                "hasBeenPaused" to hasBeenPaused,
                "directive" to "GoBack"
            )
        )
    }

    private fun goBackWithError() {
        finishWithResult(
            Activity.RESULT_OK,
            Bundle(
                "hasBeenPaused" to hasBeenPaused,
                "directive" to "Error"
            )
        )
    }

    private fun goBackWithOutletCreated() {
        finishWithResult(
            Activity.RESULT_OK,
            Bundle(
                "hasBeenPaused" to hasBeenPaused,
                "directive" to "OutletCreated"
            )
        )
    }

}
