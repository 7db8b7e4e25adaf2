/*
 * Acts on the pickup state: shows the pickup info dialog and records that in preferences, records
 * a skip when pickup is missing or failed, or sends the user to authentication.
 */
package com.cyrolor.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.ui.checkout.CheckoutActivity
import com.cyrolor.ui.pickup.PickupInfoDialog
import com.cyrolor.ui.pickup.models.PickupInfo

fun AppCompatActivity.showPickupInfoDialog(
    prefs: PribeTorPrefs,
    pickupInfo: PickupInfo,
    goToAuth: () -> Unit
) {
    // Does nothing before the lifecycle reaches CREATED or once it is DESTROYED.
    if (!this.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return

    when (pickupInfo) {
        is PickupInfo.Loaded -> {
            // On checkout the dialog shows every time; elsewhere only while the preference still
            // says it has not been shown.
            if (this is CheckoutActivity || !prefs.getPickupInfoShowed()) {
                supportFragmentManager.fragments.forEach {
                    if (it is PickupInfoDialog) {
                    }
                }
                PickupInfoDialog.getInstance(pickupInfo)
                    .show(supportFragmentManager, "PickupInfoDialog")
                // Records the shown state as (true, false); the missing and error branches store
                // the inverse, (false, true).
                prefs.setPickupInfoShowed(
                    true,
                    false
                )
            }
        }
        is PickupInfo.PickupNotExists -> prefs.setPickupInfoShowed(
            false,
            true
        )
        is PickupInfo.Error -> prefs.setPickupInfoShowed(
            false,
            true
        )
        is PickupInfo.NeedAuth -> {
            goToAuth()
        }
    }
}
