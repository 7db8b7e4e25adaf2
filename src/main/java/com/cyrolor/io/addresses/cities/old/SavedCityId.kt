/*
 * Reads and writes the selected city id in a preferences store and resolves the current city from
 * it. The lookup falls back to the saved address and then to defaultCityId.
 */
package com.cyrolor.io.addresses.cities.old

import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException

import ic.base.annotations.Blocking
import ic.base.throwables.MessageException
import ic.network.http.HttpException
import ic.storage.prefs.Prefs

/**
 * The explicitly chosen id wins. Otherwise the saved address is used only when it is a city and
 * its id is not blank.
 */
fun getSavedCityId() : String? = prefs.getStringOrNull("selectedCityId") ?: (PribeTorPrefs.address?.let { outlet ->
	if (outlet.isCity) outlet.cityId?.takeIf { it.isNotBlank() } else null
})

fun setSavedCityId(value: String?) = prefs.set("selectedCityId", value)

@Blocking
@Throws(
	NotAuthorizedException::class,
	IoException::class,
	HttpException::class,
	MessageException::class,
	Exception::class
)
/**
 * Blocking because it may fetch all cities from the server. An id that is absent from the list
 * makes getCityById throw.
 */
fun getCurrentCityOrDefaultCity() = getCityById(
	cityId = getSavedCityId() ?: defaultCityId
)

private val prefs = Prefs("SelectedCity")
