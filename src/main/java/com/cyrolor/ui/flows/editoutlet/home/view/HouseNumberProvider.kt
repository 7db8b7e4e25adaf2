/*
 * Returns the current house number string from the controller's state, read again on every call.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

internal class HouseNumberProvider(
    private val controller: EditHomeOutletViewController
) : () -> String {

    override fun invoke() = controller.state.houseNumber

}
