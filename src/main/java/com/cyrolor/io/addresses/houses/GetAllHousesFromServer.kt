/*
 * Fetches every house for one region, city and street from the remote API and flattens the nested
 * response into one list without duplicates. The response's "data" items hold "DISTRICT" arrays,
 * which nest "CITY", "STREET" and "HOUSE" arrays in turn. Each private parser handles one level
 * and calls the parser for the next deeper level. Any level throws Skip to drop a malformed
 * element. The catch around each element confines that to the element alone, so its siblings are
 * still parsed.
 */
package com.cyrolor.io.addresses.houses

import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.address.house.House
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.funs.effector.find.Found
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull

internal fun getAllHousesFromServer(regionId: String, cityId: String, streetId: String): List<House> {

    // A missing or non-array "data" becomes an empty array, and the function then returns an empty
    // list.
    val responseItems = sendAuthorizedPribeTorApiRequest(

        httpMethod = "POST",

        requestType = "GetAddressFromOneC",

        params = FiniteMap(

            "REGION" to regionId,
            "CITY" to cityId,
            "STREET" to streetId

        )
    ).getAsJsonArrayOrNull("data") ?: JsonArray()

    val housesByItem: EditableList<List<House>> = DefaultEditableList()

    responseItems.forEach {

        try {

            // An item without a "DISTRICT" array is dropped as a whole, along with everything
            // nested in it.
            val districtItems = (it as JsonObject).getAsJsonArrayOrNull("DISTRICT") ?: throw Skip.instance

            val housesByDistrict: EditableList<List<House>> = DefaultEditableList()

            districtItems.forEach { districtItem ->

                try {

                    val district = districtItem as? JsonObject ?: throw Skip.instance

                    housesByDistrict.add(district.parseDistrictItemOrSkip())

                } catch (skip: Skip) {}
            }

            // Each per-level collector is frozen before its lists are joined, in the same order
            // used by every parser below.
            housesByDistrict.freeze()

            housesByItem.add(housesByDistrict.copyJoinListOfLists())

        } catch (skip: Skip) {}

    }

    housesByItem.freeze()

    val allHouses = housesByItem.copyJoinListOfLists()

    // Drop duplicate houses, keeping the first occurrence
    val distinctHouses: EditableList<House> = DefaultEditableList()

    for (index in 0L until allHouses.length) {

        val house = allHouses[index]

        // Found ends the scan at the first kept house equal by ==, and reaching false means none
        // matched. With houses 1, 2, 1 the third scan hits Found, so the result is 1, 2.
        val isAlreadyAdded = try {

            distinctHouses.forEach { if (it == house) throw Found }

            false

        } catch (found: Found) {

            true

        }

        if (!isAlreadyAdded) distinctHouses.add(house)

    }

    return distinctHouses
}

@Skippable
private fun JsonObject.parseHouseItemOrSkip(): House {

    // "number" takes precedence over "house_number". With neither present, only this house is
    // skipped by the caller's catch.
    val number = getAsStringOrNull("number") ?: getAsStringOrNull("house_number") ?: throw Skip.instance

    return House.Existing(number)

}

@Skippable
private fun JsonObject.parseStreetItemOrSkip(): List<House> {

    // A street without a "HOUSE" array is skipped by the city loop, so it adds nothing to the
    // result.
    val houseItems = getAsJsonArrayOrNull("HOUSE") ?: throw Skip.instance

    val houses: EditableList<House> = DefaultEditableList()

    houseItems.forEach {

        try {

            // A non-object entry is skipped alone, so the street's other houses are still kept.
            val houseItem = it as? JsonObject ?: throw Skip.instance

            houses.add(houseItem.parseHouseItemOrSkip())

        } catch (skip: Skip) {}
    }

    houses.freeze()

    return houses
}

@Skippable
private fun JsonObject.parseCityItemOrSkip(): List<House> {

    val streetItems = getAsJsonArrayOrNull("STREET") ?: throw Skip.instance

    val housesByStreet: EditableList<List<House>> = DefaultEditableList()

    streetItems.forEach {

        try {

            val streetItem = it as? JsonObject ?: throw Skip.instance

            housesByStreet.add(streetItem.parseStreetItemOrSkip())

        } catch (skip: Skip) {}
    }

    housesByStreet.freeze()

    return housesByStreet.copyJoinListOfLists()
}

@Skippable
private fun JsonObject.parseDistrictItemOrSkip(): List<House> {

    val cityItems = getAsJsonArrayOrNull("CITY") ?: throw Skip.instance

    val housesByCity: EditableList<List<House>> = DefaultEditableList()

    cityItems.forEach {

        try {

            val cityItem = it as? JsonObject ?: throw Skip.instance

            housesByCity.add(cityItem.parseCityItemOrSkip())

        } catch (skip: Skip) {}
    }

    housesByCity.freeze()

    return housesByCity.copyJoinListOfLists()
}
