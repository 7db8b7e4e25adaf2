/*
 * Holds a home outlet's form fields: the person's name, the address parts, and house details that
 * are either apartment specifics or a plain private house.
 */
package com.cyrolor.ui.flows.editoutlet.home

import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.street.Street

internal data class State(
    val firstName: String,
    val lastName: String,
    val patronymic: String,
    val region: Region?,
    val city: City?,
    val street: Street?,
    val houseNumber: String,
    val apartmentNumber: String,
    val houseDetails: HouseDetails
) {

    /**
     * An empty companion lets extension functions be declared on State itself.
     */
    companion object {}

    sealed class HouseDetails {
        data class Apartment(
            val floor: String,
            val entrance: String,
            val intercomCode: String?,
            val hasLift: Boolean
        ) : HouseDetails()

        object PrivateHouse : HouseDetails()

    }
}
