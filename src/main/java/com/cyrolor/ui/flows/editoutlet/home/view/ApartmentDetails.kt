package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View

/**
 * A private house gets only a 16 spacer; an apartment gets its floor, entrance, intercom code and
 * lift rows, which read and write the apartment details in the state.
 */
internal fun EditHomeOutletViewController.ApartmentDetails(): View = when (state.houseDetails) {
    is State.HouseDetails.PrivateHouse -> Space(height = 16F)
    is State.HouseDetails.Apartment -> ApartmentBlock(
        ApartmentDetailsProvider(this),
        ApartmentDetailsSetter(this)
    )
}
