/*
 * Downloads the full city list with one GET request, maps each JSON entry to an OldCity, and logs
 * how long the call took. The start time is captured by let before the try. Because of that, the
 * finally block logs the duration at Debug level even when the request or the parsing throws.
 */
package com.cyrolor.io.addresses.cities.old

import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import com.cyrolor.model.address.city.old.OldCity

import ic.base.throwables.MessageException
import ic.base.throwables.UnableToParseException
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.log.LogLevel
import ic.util.log.globalLogger

@Throws(
	NotAuthorizedException::class,
	IoException::class,
	HttpException::class,
	MessageException::class,
	UnableToParseException::class,
	Exception::class
)
fun getAllCitiesFromServer() : List<OldCity> = getCurrentEpochTimeMs().let { epochTime -> try {

	// A response without a "data" array yields an empty list rather than an error.
	val jsonArray = sendPribeTorApiRequest(
		httpMethod = "GET",
		requestType = "GetCitys",
		params = FiniteMap(),
	).getAsJsonArrayOrNull("data") ?: JsonArray()

	val cities = DefaultEditableList<OldCity>()
	jsonArray.forEach { item ->
		val jsonObject = item as JsonObject
		// Missing string fields default to empty, except the Russian name, which stays null.
		cities.add(
			OldCity(
				cityId = jsonObject.getAsStringOrNull("") ?: "",
				nameUk = jsonObject.getAsStringOrNull("NAME") ?: "",
				nameRu = jsonObject.getAsStringOrNull("NAME_RU"),
				regionId = jsonObject.getAsStringOrNull("REGION_ID") ?: "",
				regionNameUk = jsonObject.getAsStringOrNull("REGION_NAME") ?: "",
				regionNameRu = jsonObject.getAsStringOrNull("REGION_NAME_RU") ?: "",
				branchId = jsonObject.getAsStringOrNull("BRANCH_ID") ?: ""
			)
		)
	}
	cities.freeze()
	cities

} finally {
	val time = getCurrentEpochTimeMs() - epochTime
	val logger = globalLogger
	if (logger.isLogLevelEnabled(LogLevel.Debug)) {
		// The log call is made under the logger's own mutex, which requires the global logger to
		// be Mutable.
		val mutex = (logger as Mutable).mutex
		mutex.seize()
		try {
			logger.implementLog(LogLevel.Debug, "PribeTorPerformance", "GetCitys $time")
		} finally {
			mutex.release()
		}
	}
}}
