/*
 * Returns true only when region, city and street are all set in the current state; the house
 * number and the kind of street are not checked.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

internal class HouseSelectionReadyProvider(
    private val controller: EditHomeOutletViewController
) : () -> Boolean {

    override fun invoke() = controller.state.let { state ->
        state.region != null && state.city != null && state.street != null
    }
}
