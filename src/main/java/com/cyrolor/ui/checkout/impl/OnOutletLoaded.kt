/*
 * Fills the checkout view model from a loaded outlet. Pickup data is computed in the calling
 * coroutine, then the saved email and the outlet are published on the UI thread.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.profile.storage.savedEmail
import com.cyrolor.model.outlet.Outlet
import ic.parallel.funs.doInUiThread

internal suspend fun CheckoutVM.onOutletLoaded(outlet: Outlet) {

    mutablePickupStateFlow.value = getCheckoutPickupInfo(outlet)

    pickupInfo = getFullPickupInfo(outlet)

    val email = savedEmail

    doInUiThread {
        emailLiveData.value = email
        this.outlet = outlet
    }

}
