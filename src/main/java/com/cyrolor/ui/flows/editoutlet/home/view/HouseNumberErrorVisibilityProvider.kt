/*
 * Returns the controller's house number error flag on each call, the same value that
 * HouseNumberErrorProvider gives.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

internal class HouseNumberErrorVisibilityProvider(
    private val controller: EditHomeOutletViewController
) : () -> Boolean {
    override fun invoke() = controller.isHouseNumberError
}
