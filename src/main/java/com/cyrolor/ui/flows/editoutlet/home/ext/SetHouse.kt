/*
 * Stores the chosen house's number as the edit state's house number and clears the apartment
 * number and apartment details that belonged to the previous house.
 */
package com.cyrolor.ui.flows.editoutlet.home.ext

import com.cyrolor.model.address.house.House
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

internal fun EditHomeOutletViewController.setHouse(house: House?) {
    // A null house maps to an empty number, so clearing an already empty number returns at the
    // next check without touching state.
    val houseNumber = house?.numberAsString ?: ""
    if (houseNumber == state.houseNumber) return
    isHouseNumberError = false
    val houseDetails = state.houseDetails
    this.state = state.copy(
        houseNumber = houseNumber,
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
