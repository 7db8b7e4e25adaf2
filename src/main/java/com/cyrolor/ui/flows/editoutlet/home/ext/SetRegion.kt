/*
 * Switches the edit state to another region, sets the city to that region's default, and clears
 * the street, house, apartment and apartment details along with all four address error flags.
 */
package com.cyrolor.ui.flows.editoutlet.home.ext

import com.cyrolor.model.address.region.Region
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State

internal fun EditHomeOutletViewController.setRegion(region: Region) {
    // Unlike the other setters, the region here is non-null, so the state's region can only be
    // replaced, never cleared.
    if (region == state.region) return
    this.isRegionError = false
    this.isCityError = false
    this.isStreetError = false
    this.isHouseNumberError = false
    val houseDetails = state.houseDetails
    this.state = state.copy(
        region = region,
        city = region.defaultCity,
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
