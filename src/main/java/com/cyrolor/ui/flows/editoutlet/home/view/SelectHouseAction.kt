/*
 * Opens house selection with the ids of the region, city and street chosen in the controller's
 * current state.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.model.address.street.Street
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

internal class SelectHouseAction(
    private val controller: EditHomeOutletViewController
) : () -> Unit {

    override fun invoke() {
        // The !! operators and the cast throw unless region and city are set and street is
        // Street.Existing, so call this only after all three have been chosen.
        controller.goToSelectHouse(
            regionId = controller.state.region!!.id,
            cityId = controller.state.city!!.id,
            streetId = (controller.state.street as Street.Existing).id
        )
    }
}
