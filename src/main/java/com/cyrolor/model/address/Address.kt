/*
 * An immutable delivery address made of region, city and street objects plus text fields;
 * entrance, floor and intercom code may be null.
 */
package com.cyrolor.model.address

import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.street.Street

data class Address(
    val region: Region,
    val city: City,
    val street: Street,
    val houseNumber: String,
    val entrance: String?,
    val floor: String?,
    val apartmentNumber: String,
    val intercomCode: String?,
    val hasLift: Boolean
)
