/*
 * Runs the checkout pickup use case for an outlet and turns any thrown exception into
 * PickupUnavailable, so callers get a PickupState instead of a failure.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.domain.GetCheckoutPickupFromOutletUseCase
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.checkout.data.PickupState

internal suspend fun loadCheckoutPickupInfo(outlet: Outlet): PickupState {

    try {

        return GetCheckoutPickupFromOutletUseCase().invoke(outlet)

    } catch (e: Exception) {

        return PickupState.PickupUnavailable

    }

}
