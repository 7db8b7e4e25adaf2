/*
 * Fetches the cities that match a query in one region from the authorized web API and flattens the
 * nested JSON reply into a list of City records. The reply's data array holds regions, each with a
 * DISTRICT array whose entries carry a NAME object and a CITY array. Two levels of copyConvert,
 * each followed by copyJoin, turn that tree into one flat list. Every City keeps its district's ID
 * and localized names and has toShowDistrict set, and duplicates are then dropped in reply order.
 */
package com.cyrolor.io.addresses.cities

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.address.city.City

import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copy.convert.copyConvert
import ic.struct.list.ext.copy.copyJoin
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull


@Throws(
    IoException::class,
    PribeTorApiException::class,
    NotAuthorizedException::class,
    UnableToParseException::class,
    HttpException::class
)
fun getCitiesFromServer(regionId: String, query: String): List<City> {

    val jo = sendAuthorizedPribeTorApiRequest(
        httpMethod = "POST",
        requestType = "GetAddressFromOneC",
        params = FiniteMap("REGION" to regionId, "VAL" to query)
    )

    // A reply with no data array yields an empty list rather than an error.
    val cityArrayList = jo.getAsJsonArrayOrNull("data") ?: JsonArray()

    val buildingsList = cityArrayList.copyConvert { regionItem ->

        val region = regionItem as JsonObject

        // Regions without a DISTRICT array, and districts without a CITY array further down, throw
        // Skip.instance instead of returning a value.
        val areas = region.getAsJsonArrayOrNull("DISTRICT") ?: throw Skip.instance

        areas.copyConvert { areaItem ->

            val area = areaItem as JsonObject

            val areaMap = area.getAsJsonObjectOrNull("NAME") ?: JsonObject()
            // The Ukrainian name prefers the UK key, then UA, then RU; the Russian name prefers
            // RU, then UK, then UA. Unlike city names, district names stay null when all three
            // keys are absent.
            val areaNameUk = areaMap.run {
                getAsStringOrNull("UK") ?:
                getAsStringOrNull("UA") ?:
                getAsStringOrNull("RU")
            }
            val areaNameRu = areaMap.run {
                getAsStringOrNull("RU") ?:
                getAsStringOrNull("UK") ?:
                getAsStringOrNull("UA")
            }

            val cities = area.getAsJsonArrayOrNull("CITY") ?: throw Skip.instance

            cities.copyConvert { cityItem ->

                val city = cityItem as JsonObject

                val cityMap = city.getAsJsonObjectOrNull("NAME") ?: JsonObject()

                // A city without an ID aborts the whole conversion with a RuntimeException, while
                // a missing NAME object only leaves both names empty.
                City(
                    id = city.getAsStringOrNull("ID") ?: throw RuntimeException("key: ID"),
                    districtId = area.getAsStringOrNull("ID"),
                    nameUk = cityMap.run {
                        this.getAsStringOrNull("UK") ?:
                        getAsStringOrNull("UA") ?:
                        getAsStringOrNull("RU") ?:
                        ""
                    },
                    nameRu = cityMap.run {
                        this.getAsStringOrNull("RU") ?:
                        getAsStringOrNull("UK") ?:
                        getAsStringOrNull("UA") ?:
                        ""
                    },
                    districtNameUk = areaNameUk,
                    districtNameRu = areaNameRu,
                    toShowDistrict = true
                )

            }

        }.copyJoin()

    }.copyJoin()

    // Drop duplicate cities, keeping the first occurrence of each
    val result = DefaultEditableList<City>()

    for (index in 0L until buildingsList.length) {

        val element = buildingsList.get(index)

        var isFound = false
        for (resultIndex in 0L until result.length) {
            // Comparison uses City equality, and each element is checked against every kept one,
            // so the cost grows with the square of the list length.
            if (result.get(resultIndex) == element) {
                isFound = true
                break
            }
        }

        if (!isFound) {
            result.add(element)
        }

    }

    return result

}
