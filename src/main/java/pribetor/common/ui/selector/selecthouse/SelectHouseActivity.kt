/*
 * Hosts the house selector. It reads the region, city and street ids from the launch extras and
 * builds a view controller from them. It then finishes with RESULT_OK and a bundle whose
 * hasBeenPaused flag records whether onPause ran. Choosing a listed or typed-in house also adds
 * that house's bundle, while the back button adds none.
 */
package pribetor.common.ui.selector.selecthouse

import android.app.Activity
import com.cyrolor.model.address.house.House
import com.cyrolor.model.address.house.ext.toBundle
import com.cyrolor.ui.common.PribeTorViewControllerActivity
import com.cyrolor.ui.common.logoutAndGoToAuth
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal

class SelectHouseActivity : PribeTorViewControllerActivity() {


    private var hasBeenPaused: Boolean = false


    /**
     * With no extras this falls back to an empty bundle, so a missing id fails at !! rather than
     * at the extras lookup.
     */
    private val regionId get() = (intent.extras ?: android.os.Bundle()).getString("regionId")!!

    private val cityId get() = (intent.extras ?: android.os.Bundle()).getString("cityId")!!

    private val streetId get() = (intent.extras ?: android.os.Bundle()).getString("streetId")!!


    /**
     * initValue wires the controller's callbacks to this activity, and a typed-in string is
     * wrapped in House.Custom before it is returned.
     */
    private val viewControllerVal: Val<SelectHouseViewController> = object : CachedVal<SelectHouseViewController>() {
        override fun initValue() = SelectHouseViewController(
            regionId = regionId,
            cityId = cityId,
            streetId = streetId,
            goToAuth = { logoutAndGoToAuth() },
            goBack = { onBackPressed() },
            goBackWithItemSelected = { goBackWithSelectedHouse(it) },
            goBackWithCustomItem = { goBackWithSelectedHouse(House.Custom(it)) },
        )
    }

    override val viewController get() = viewControllerVal()


    override fun onPause() {
        super.onPause()
        // Set after super.onPause and never reset, so a pause at any point before finishing is
        // reported.
        hasBeenPaused = true
    }


    override fun onBackButton() {
        finishWithResult(
            Activity.RESULT_OK,
            Bundle(
                "hasBeenPaused" to this.hasBeenPaused
            )
        )
    }


    fun goBackWithSelectedHouse(house: House) {
        finishWithResult(
            Activity.RESULT_OK,
            Bundle(
                "hasBeenPaused" to this.hasBeenPaused,
                "house" to house.toBundle()
            )
        )
    }

}
