/*
 * Opens an AddressNotFoundPopup for the given mode. Closing it always calls goBackWithError,
 * whatever the mode.
 */
package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.Mode
import com.cyrolor.ui.flows.editoutlet.home.popups.addressnotfound.AddressNotFoundPopup
import ic.gui.window.scope.ext.openPopup

internal fun EditHomeOutletViewController.showRequestCreatedPopup(
    mode: Mode
) {
    window.openPopup(
        popup = AddressNotFoundPopup(
            mode = mode,
            onClose = {
                goBackWithError()
            }
        )
    )
}
