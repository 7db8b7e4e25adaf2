/*
 * Replaces the city in the outlet's edit state and clears every address field below it, since a
 * street, house or apartment picked for the old city no longer applies.
 */
package com.cyrolor.ui.flows.editoutlet.home.ext

import com.cyrolor.model.address.city.City
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

internal fun EditHomeOutletViewController.setCity(city: City?) {
    // Picking the same city again, including null when none is set, keeps the street and house
    // data already entered.
    if (city == state.city) return
    isCityError = false
    isStreetError = false
    isHouseNumberError = false
    val houseDetails = state.houseDetails
    this.state = state.copy(
        city = city,
        street = null,
        houseNumber = "",
        apartmentNumber = "",
        houseDetails = when (houseDetails) {
            is State.HouseDetails.PrivateHouse -> State.HouseDetails.PrivateHouse
            is State.HouseDetails.Apartment -> houseDetails.copy(
                intercomCode = null,
                floor = "",
                hasLift = false,
                entrance = "",
            )
        }
    )
}
