/*
 * Opens the address confirmation popup in the current window. The extension builds a ConfirmPopup
 * through the lambda-taking factory and passes it to openPopup, so the WindowScope takes care of
 * showing it.
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.confirm

import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.street.Street
import com.cyrolor.ui.flows.editoutlet.home.Mode
import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup

/**
 * hasLift is handed to the factory under the name isLift, and onConfirm is passed through
 * unchanged. It then runs whenever the popup's onConfirm override is called.
 */
fun WindowScope.showConfirmPopup(
    region: Region,
    city: City,
    street: Street,
    house: String,
    apartment: String?,
    entrance: String?,
    floor: String?,
    hasLift: Boolean?,
    intercomCode: String?,
    mode: Mode,
    onConfirm: () -> Unit,
) = openPopup(
    popup = ConfirmPopup(
        region = region,
        city = city,
        street = street,
        house = house,
        apartment = apartment,
        entrance = entrance,
        floor = floor,
        isLift = hasLift,
        intercomCode = intercomCode,
        mode = mode,
        onConfirm = onConfirm
    )
)
