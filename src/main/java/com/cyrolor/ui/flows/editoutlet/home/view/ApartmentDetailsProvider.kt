/*
 * Returns the controller's current house details as the apartment variant, reading the state anew
 * on each call.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

internal class ApartmentDetailsProvider(
    private val controller: EditHomeOutletViewController
) : () -> State.HouseDetails.Apartment {
    /**
     * The cast throws ClassCastException when the details hold any other variant.
     */
    override fun invoke() = controller.state.houseDetails as State.HouseDetails.Apartment
}
