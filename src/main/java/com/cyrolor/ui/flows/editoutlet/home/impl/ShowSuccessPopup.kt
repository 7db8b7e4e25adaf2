/*
 * Opens a SuccessPopup for the given mode. Closing it calls goBackWithOutletCreated, whereas the
 * other popups call goBackWithError when closed.
 */
package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.Mode
import com.cyrolor.ui.flows.editoutlet.home.popups.success.SuccessPopup
import ic.gui.window.scope.ext.openPopup

internal fun EditHomeOutletViewController.showSuccessPopup(
    mode: Mode
) {
    window.openPopup(
        popup = SuccessPopup(
            mode = mode,
            onClose = {
                goBackWithOutletCreated()
            }
        )
    )
}
