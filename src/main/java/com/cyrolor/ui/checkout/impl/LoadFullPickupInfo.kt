/*
 * Builds Loaded pickup info from an outlet's pickup data. It returns PickupNotExists when the
 * outlet has no pickup or when building the info throws.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.domain.FormatPickupSchedulersToListOfDatesUseCase
import com.cyrolor.domain.utils.unifyPhoneNumber
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.ui.pickup.models.PickupInfo

internal fun loadFullPickupInfo(outlet: Outlet): PickupInfo {

    return try {
        // A null address or unified phone becomes an empty string, and a null schedule becomes an
        // empty list, so missing fields still produce Loaded.
        outlet.pickup
            .takeIf { it != null }
            ?.let { pickup -> PickupInfo.Loaded(
                pickup.address ?: "",
                pickup.telephone.unifyPhoneNumber() ?: "",
                FormatPickupSchedulersToListOfDatesUseCase().invoke(pickup.schedule ?: emptyList())
            ) }
            ?: PickupInfo.PickupNotExists
    } catch (e: Exception) {
        PickupInfo.PickupNotExists
    }

}
