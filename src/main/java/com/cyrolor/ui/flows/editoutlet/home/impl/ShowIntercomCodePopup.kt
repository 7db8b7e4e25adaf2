/*
 * Opens an IntercomCodePopup and stores the entered code in the apartment details. At callback
 * time it reads the current details through getHouseDetails, copies them with only intercomCode
 * replaced, and passes the result to setHouseDetails.
 */
package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State
import com.cyrolor.ui.flows.editoutlet.home.popups.intercom.IntercomCodePopup
import ic.gui.window.scope.ext.openPopup

internal fun EditHomeOutletViewController.showIntercomCodePopup(
    getHouseDetails: () -> State.HouseDetails.Apartment,
    setHouseDetails: (State.HouseDetails.Apartment) -> Unit
) {
    window.openPopup(
        popup = IntercomCodePopup { intercomCode ->
            setHouseDetails(
                getHouseDetails().copy(intercomCode = intercomCode)
            )
        }
    )
}
