/*
 * Requests one outlet's details from the API and maps the JSON into an Address made of a region, a
 * city with an optional district, a street and house details. The region, city and street objects,
 * their ids and the house number are required, and EditImpossibleException is thrown when any of
 * them is absent or blank. Localized names fall back across language keys, and a bracketed part of
 * the street name is split off as the street's district.
 */
package com.cyrolor.io.outlets.getaddr

import com.cyrolor.io.auth.storage.getSavedPhoneNumber
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.address.Address
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.street.Street

import ic.base.annotations.Blocking
import ic.base.strings.ext.getSubstring
import ic.base.strings.ext.startsWith
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

@Blocking
fun getOutletAddressFromRemote(outletId: String): Address {
    // Without a saved phone number the request cannot be made, so NotAuthorizedException is thrown
    // before any network call.
    val phoneNumber = getSavedPhoneNumber() ?: throw NotAuthorizedException()
    // A phone starting with +380 is sent with its first three characters dropped, so +380XXXXXXXXX
    // goes out as 0XXXXXXXXX. A response without a data object becomes an empty JsonObject, which
    // then fails the REGION check below.
    val responseJsonObject = sendAuthorizedPribeTorApiRequest(
        httpMethod = "GET",
        requestType = "GetOutletInfo",
        params = FiniteMap(
            "PHONE" to if (phoneNumber.startsWith("+380"))
                phoneNumber.getSubstring(3, phoneNumber.length) else phoneNumber,
            "OUTLET_ID" to outletId
        )
    )
        .getAsJsonObjectOrNull("data")
        ?: JsonObject()
    val districtJsonObjectOrNull =
        responseJsonObject.getAsJsonObjectOrNull("DISTRICT")
    // District is optional; an empty object here makes the district name lookups below yield null
    // instead of failing.
    val districtJsonObjectOrNull_nameLangJsonObject =
        districtJsonObjectOrNull?.getAsJsonObjectOrNull("NAME")
            ?: JsonObject()
    val regionJsonObject =
        responseJsonObject.getAsJsonObjectOrNull("REGION")
            ?: throw EditImpossibleException
    val cityJsonObject =
        responseJsonObject.getAsJsonObjectOrNull("CITY")
            ?: throw EditImpossibleException
    val streetJsonObject =
        responseJsonObject.getAsJsonObjectOrNull("STREET")
            ?: throw EditImpossibleException
    val regionNameLangJsonObject =
        regionJsonObject.getAsJsonObjectOrNull("NAME")
            ?: JsonObject()
    // An ID that is missing, empty or only whitespace counts as absent, the same rule used for the
    // city, street and house number.
    val regionId = regionJsonObject.getAsStringOrNull("ID")
        ?.takeIf { it.isNotBlank() }
        ?: throw EditImpossibleException
    // The Ukrainian-facing name prefers UK, then UA, then RU, and ends in an empty string, while
    // the Russian-facing one below tries RU first; city, street and district names repeat the same
    // order.
    val regionName = regionNameLangJsonObject.getAsStringOrNull("UK")
        ?: regionNameLangJsonObject.getAsStringOrNull("UA")
        ?: regionNameLangJsonObject.getAsStringOrNull("RU")
        ?: ""
    val regionNameRu = regionNameLangJsonObject.getAsStringOrNull("RU")
        ?: regionNameLangJsonObject.getAsStringOrNull("UK")
        ?: regionNameLangJsonObject.getAsStringOrNull("UA")
        ?: ""
    val region = Region(
        id = regionId,
        nameUk = regionName,
        nameRu = regionNameRu,
        defaultCity = null
    )
    val cityNameLangJsonObject =
        cityJsonObject.getAsJsonObjectOrNull("NAME")
            ?: JsonObject()
    val cityId = cityJsonObject.getAsStringOrNull("ID")
        ?.takeIf { it.isNotBlank() }
        ?: throw EditImpossibleException
    val cityName = cityNameLangJsonObject.getAsStringOrNull("UK")
        ?: cityNameLangJsonObject.getAsStringOrNull("UA")
        ?: cityNameLangJsonObject.getAsStringOrNull("RU")
        ?: ""
    val cityNameRu = cityNameLangJsonObject.getAsStringOrNull("RU")
        ?: cityNameLangJsonObject.getAsStringOrNull("UK")
        ?: cityNameLangJsonObject.getAsStringOrNull("UA")
        ?: ""
    // toShowDistrict depends only on the DISTRICT object being present, so it can be true while
    // the district id or names are null.
    val cityHasDistricts = districtJsonObjectOrNull != null
    val cityDistrictId = districtJsonObjectOrNull?.getAsStringOrNull("ID")
    // Unlike the region and city names, district names have no empty-string fallback and stay null
    // when no language key matches.
    val cityDistrictName = districtJsonObjectOrNull_nameLangJsonObject.getAsStringOrNull("UK")
        ?: districtJsonObjectOrNull_nameLangJsonObject.getAsStringOrNull("UA")
        ?: districtJsonObjectOrNull_nameLangJsonObject.getAsStringOrNull("RU")
    val cityDistrictNameRu = districtJsonObjectOrNull_nameLangJsonObject.getAsStringOrNull("RU")
        ?: districtJsonObjectOrNull_nameLangJsonObject.getAsStringOrNull("UK")
        ?: districtJsonObjectOrNull_nameLangJsonObject.getAsStringOrNull("UA")
    val city = City(
        id = cityId,
        districtId = cityDistrictId,
        nameUk = cityName,
        nameRu = cityNameRu,
        districtNameUk = cityDistrictName,
        districtNameRu = cityDistrictNameRu,
        toShowDistrict = cityHasDistricts,
    )
    val streetNameLangJsonObject =
        streetJsonObject.getAsJsonObjectOrNull("NAME")
            ?: JsonObject()
    val streetTypeLangJsonObject =
        streetJsonObject.getAsJsonObjectOrNull("TYPE")
            ?: JsonObject()
    val streetName = streetNameLangJsonObject.getAsStringOrNull("UK")
        ?: streetNameLangJsonObject.getAsStringOrNull("UA")
        ?: streetNameLangJsonObject.getAsStringOrNull("RU")
        ?: ""
    val streetNameRu = streetNameLangJsonObject.getAsStringOrNull("RU")
        ?: streetNameLangJsonObject.getAsStringOrNull("UK")
        ?: streetNameLangJsonObject.getAsStringOrNull("UA")
        ?: ""
    // Each language variant is split separately, so the Ukrainian and Russian street names may
    // differ in whether a district was found.
    val (
        streetNameWithoutDistrict,
        streetDistrictName,
    ) = splitStreetNameAndDistrict(streetName)
    val (
        streetNameRuWithoutDistrict,
        streetDistrictNameRu,
    ) = splitStreetNameAndDistrict(streetNameRu)
    val streetId = streetJsonObject.getAsStringOrNull("ID")
        ?.takeIf { it.isNotBlank() }
        ?: throw EditImpossibleException
    // Street types, like district names, stay null when no language key is present.
    val streetType = streetTypeLangJsonObject.getAsStringOrNull("UK")
        ?: streetTypeLangJsonObject.getAsStringOrNull("UA")
        ?: streetTypeLangJsonObject.getAsStringOrNull("RU")
    val streetTypeRu = streetTypeLangJsonObject.getAsStringOrNull("RU")
        ?: streetTypeLangJsonObject.getAsStringOrNull("UK")
        ?: streetTypeLangJsonObject.getAsStringOrNull("UA")
    val street = Street.Existing(
        id = streetId,
        nameUk = streetNameWithoutDistrict,
        nameRu = streetNameRuWithoutDistrict,
        typeUk = streetType,
        typeRu = streetTypeRu,
        districtUk = streetDistrictName,
        districtRu = streetDistrictNameRu,
    )
    val houseNumber = responseJsonObject.getAsStringOrNull("HOUSE_NUMBER")
        ?.takeIf { it.isNotBlank() }
        ?: throw EditImpossibleException
    // Entrance, floor and intercom code become null when blank, whereas the apartment number below
    // keeps any string and defaults to empty.
    val entrance = responseJsonObject.getAsStringOrNull("ENTRANCE")
        ?.takeIf { it.isNotBlank() }
    val floor = responseJsonObject.getAsStringOrNull("FLOOR")
        ?.takeIf { it.isNotBlank() }
    val apartmentNumber = responseJsonObject.getAsStringOrNull("APARTMENT_NUMBER") ?: ""
    val intercomCode = responseJsonObject.getAsStringOrNull("INTERCOM")
        ?.takeIf { it.isNotBlank() }
    // A missing LIFT value means no lift.
    val hasLift = responseJsonObject.getAsBooleanOrNull("LIFT") ?: false
    return Address(
        region = region,
        city = city,
        street = street,
        houseNumber = houseNumber,
        entrance = entrance,
        floor = floor,
        apartmentNumber = apartmentNumber,
        intercomCode = intercomCode,
        hasLift = hasLift
    )
}

/**
 * Splits a bracketed part off a street name: for "Shevchenka (Podil)", ')' is at 17 and '(' at 11,
 * giving ("Shevchenka", "Podil"). Any text after the last ')' is dropped, and names without a
 * closing bracket, including the empty string, come back unchanged with a null district.
 */
private fun splitStreetNameAndDistrict(name: String): Pair<String, String?> {
    val lastClosingBracket = name.lastIndexOf(')')
    if (lastClosingBracket < 0) {
        return name to null
    }
    // The search runs backwards from the closing bracket, so only a '(' before it counts; a stray
    // ')' with none before it leaves the name whole.
    val lastOpeningBracket = name.lastIndexOf('(', lastClosingBracket)
    if (lastOpeningBracket < 0) {
        return name to null
    }
    // Both parts are trimmed, so the space before the bracket does not stay on the street name.
    val withoutDistrict = name.getSubstring(0, lastOpeningBracket).trim()
    val district = name.getSubstring(lastOpeningBracket + 1, lastClosingBracket).trim()
    return withoutDistrict to district
}
