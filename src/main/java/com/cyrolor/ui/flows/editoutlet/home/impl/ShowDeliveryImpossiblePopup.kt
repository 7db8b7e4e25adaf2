/*
 * Opens a DeliveryImpossiblePopup, which takes no mode. Its onClose calls goBackWithError, the
 * same exit the address-not-found popup takes.
 */
package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.popups.deliveryimpossible.DeliveryImpossiblePopup
import ic.gui.window.scope.ext.openPopup

internal fun EditHomeOutletViewController.showDeliveryImpossiblePopup() {
    window.openPopup(
        popup = DeliveryImpossiblePopup(
            onClose = {
                goBackWithError()
            }
        )
    )
}
