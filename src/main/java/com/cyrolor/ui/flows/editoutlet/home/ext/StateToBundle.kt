/*
 * Converts the edit-outlet State to an Android Bundle and back. toBundle writes each field under a
 * string key, nests region, city and street through their own bundle converters, and stores house
 * details as a sub-bundle tagged with a "type" string. fromBundle reads the same keys and tags to
 * rebuild the State, so the key names and type tags in the two functions must stay in step; the
 * intercom code, for instance, travels under "accessCode".
 */
package com.cyrolor.ui.flows.editoutlet.home.ext

import android.os.Bundle

import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.city.ext.fromBundle as cityFromBundle
import com.cyrolor.model.address.city.ext.toBundle as cityToBundle
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.region.ext.fromBundle as regionFromBundle
import com.cyrolor.model.address.region.ext.toBundle as regionToBundle
import com.cyrolor.model.address.street.Street
import com.cyrolor.model.address.street.ext.fromBundle as streetFromBundle
import com.cyrolor.model.address.street.ext.toBundle as streetToBundle
import com.cyrolor.ui.flows.editoutlet.home.State

import ic.base.throwables.WrongValueException

/**
 * A null region, city or street gives a null value here, and fromBundle turns a null nested bundle
 * back into null.
 */
internal fun State.toBundle() = ic.android.util.bundle.Bundle(
    "firstName" to firstName,
    "lastName" to lastName,
    "patronymic" to patronymic,
    "region" to region?.regionToBundle(),
    "city" to city?.cityToBundle(),
    "street" to street?.streetToBundle(),
    "houseNumber" to houseNumber,
    "apartmentNumber" to apartmentNumber,
    "houseDetails" to when (houseDetails) {
        is State.HouseDetails.PrivateHouse -> ic.android.util.bundle.Bundle(
            "type" to "PrivateHouse"
        )
        is State.HouseDetails.Apartment -> ic.android.util.bundle.Bundle(
            "type" to "Apartment",
            "floor" to houseDetails.floor,
            "entrance" to houseDetails.entrance,
            "accessCode" to houseDetails.intercomCode,
            "hasLift" to houseDetails.hasLift
        )
    }
)

/**
 * Every string field and the houseDetails sub-bundle are asserted non-null, so a bundle missing
 * one of them throws NullPointerException. An unrecognised type tag throws WrongValueException
 * instead.
 */
internal fun State.Companion.fromBundle(bundle: Bundle) = State(
    firstName = bundle.getString("firstName")!!,
    lastName = bundle.getString("lastName")!!,
    patronymic = bundle.getString("patronymic")!!,
    region = bundle.getBundle("region")?.let { Region.regionFromBundle(it) },
    city = bundle.getBundle("city")?.let { City.cityFromBundle(it) },
    street = bundle.getBundle("street")?.let { Street.streetFromBundle(it) },
    houseNumber = bundle.getString("houseNumber")!!,
    apartmentNumber = bundle.getString("apartmentNumber")!!,
    houseDetails = with( bundle.getBundle("houseDetails")!! ) { when (val houseDetailsTypeName = getString("type")!!) {
        "PrivateHouse" -> State.HouseDetails.PrivateHouse
        "Apartment" -> State.HouseDetails.Apartment(
            floor = getString("floor")!!,
            entrance = getString("entrance")!!,
            intercomCode = getString("accessCode"),
            hasLift = with(this) {
                // getBoolean alone would return false for a missing key. Checking containsKey
                // first makes a missing lift flag null, so the following !! throws rather than
                // quietly defaulting to no lift.
                if (containsKey("hasLift")) getBoolean("hasLift") else null
            }!!,
        )
        else -> throw WrongValueException.Runtime("houseDetailsTypeName: $houseDetailsTypeName")
    } }
)
