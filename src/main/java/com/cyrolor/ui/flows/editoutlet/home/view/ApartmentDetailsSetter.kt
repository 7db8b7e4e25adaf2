/*
 * Stores the given apartment details in the controller's state and leaves every other state field
 * unchanged.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

internal class ApartmentDetailsSetter(
    private val controller: EditHomeOutletViewController
) : (State.HouseDetails.Apartment) -> Unit {
    override fun invoke(it: State.HouseDetails.Apartment) {
        // Assigns a new state built with copy instead of editing the existing one.
        controller.state = controller.state.copy(houseDetails = it)
    }

}
