/*
 * Builds the editor's starting State: the three name fields are filled from the saved full name,
 * and every address field starts empty or null, with Apartment chosen as the house details.
 */
package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.io.profile.storage.getSavedFullName
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.State
import ic.base.kcollections.ext.copy.copyToList

internal fun EditHomeOutletViewController.initState(): State {

    // A null saved name becomes an empty string, which split turns into one empty part, so the 1L
    // branch yields three empty names.
    val savedFullName = getSavedFullName().orEmpty().split(' ').copyToList()

    // Three or more parts are read as "last name, first name, patronymic"
    val (firstName, lastName, patronymic) = when (savedFullName.length) {
        0L -> Triple("", "", "")
        1L -> Triple(savedFullName[0], "", "")
        // Two parts keep their order, so "A B" gives first A and last B; with three, "A B C" gives
        // first B, last A and patronymic C, and any part after the third is dropped.
        2L -> Triple(savedFullName[0], savedFullName[1], "")
        else -> Triple(savedFullName[1], savedFullName[0], savedFullName[2])
    }

    return State(
        firstName = firstName,
        lastName = lastName,
        patronymic = patronymic,
        region = null,
        city = null,
        street = null,
        houseNumber = "",
        apartmentNumber = "",
        houseDetails = State.HouseDetails.Apartment(
            entrance = "",
            floor = "",
            hasLift = false,
            intercomCode = null
        )
    )
}
