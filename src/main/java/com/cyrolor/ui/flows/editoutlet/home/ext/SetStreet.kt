/*
 * Replaces the street in the edit state while keeping the region and city, and clears the house
 * number, apartment number and apartment details tied to the old street.
 */
package com.cyrolor.ui.flows.editoutlet.home.ext

import com.cyrolor.model.address.street.Street
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

internal fun EditHomeOutletViewController.setStreet(street: Street?) {
    if (street == state.street) return
    isStreetError = false
    isHouseNumberError = false
    // A private house has nothing to clear; an apartment keeps its other fields but loses its
    // intercom code, floor, lift flag and entrance.
    val houseDetails = state.houseDetails
    this.state = state.copy(
        street = street,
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
