/*
 * Lets callers build a ConfirmPopup from a plain lambda instead of subclassing it. The address
 * fields and mode go to the ConfirmPopup constructor unchanged, and confirmation is routed to the
 * supplied callback.
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.confirm

import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.street.Street
import com.cyrolor.ui.flows.editoutlet.home.Mode

/**
 * Shares its name with the ConfirmPopup type, so call sites read like a constructor call; the
 * isLift argument is passed on as hasLift.
 */
fun ConfirmPopup(
    region: Region,
    city: City,
    street: Street,
    house: String,
    apartment: String?,
    entrance: String?,
    floor: String?,
    isLift: Boolean?,
    intercomCode: String?,
    mode: Mode,
    onConfirm: () -> Unit,
) = object : ConfirmPopup(
    region = region,
    city = city,
    street = street,
    house = house,
    apartment = apartment,
    entrance = entrance,
    floor = floor,
    hasLift = isLift,
    intercomCode = intercomCode,
    mode = mode
) {
    // Inside the anonymous object, onConfirm as a value refers to the captured lambda parameter,
    // so each confirmation invokes the caller's callback.
    override fun onConfirm() = onConfirm.invoke()
}
