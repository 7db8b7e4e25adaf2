/*
 * Fetches combo packs with the GetComboProducts request and flattens them into one list, since
 * each "data" entry may be one pack object or an array of packs. The elapsed time is logged at
 * debug level whether the call returns or throws. parseComboPack turns each pack object into a
 * response, picking Russian or Ukrainian text by locale.
 */
package com.cyrolor.io.combopacks

import com.cyrolor.data.io.model.ComboPackProductResponse
import com.cyrolor.data.io.model.ComboPackResponse
import com.cyrolor.io.common.webapi.sendPribeTorApiRequest
import ic.base.escape.skip.Skip
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.list.ext.copy.convert.copyConvert
import ic.struct.list.ext.copy.copyJoinListOfLists
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.locale.currentLocale
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

fun getComboPacksFromServer(
	cityId: String?,
	outletId: String?,
): List<ComboPackResponse> {
	val startTime = getCurrentEpochTimeMs()

	try {
		// A missing "data" gives an empty list; data of [pack, [pack, pack]] becomes three packs
		// after joining, and entries inside a nested array that aren't objects make the cast
		// throw.
		return sendPribeTorApiRequest(
			httpMethod = "POST",
			requestType = "GetComboProducts",
			params = FiniteMap(
				"CITY_ID" to cityId,
				"OUTLET_ID" to outletId,
			)
		).getAsJsonArrayOrNull("data").let { it ?: JsonArray() }.copyConvert { jsonValue ->
			when (jsonValue) {
				is JsonObject -> List(
					jsonValue.parseComboPack()
				)
				is JsonArray -> jsonValue.copyConvert { itemJsonValue ->
					(itemJsonValue as JsonObject).parseComboPack()
				}
				// Values that are neither objects nor arrays are skipped
				else -> throw Skip.instance
			}
		}.copyJoinListOfLists()
	} finally {
		// Runs after both a return and an exception, so failed requests are timed too.
		val duration = getCurrentEpochTimeMs() - startTime
		val logger: Logger = globalLogger
		if (logger.isLogLevelEnabled(LogLevel.Debug)) {
			val message = "GetComboProducts $duration"
			// The global logger is cast to Mutable and its mutex held around implementLog; the
			// release in finally keeps it from staying seized if logging throws.
			val mutex: Mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(LogLevel.Debug, "PribeTorPerformance", message)
			} finally {
				mutex.release()
			}
		}
	}
}


/**
 * Every field may be null; NAME and DESCR use the RU key only when the locale language is "ru",
 * and UK otherwise.
 */
private fun JsonObject.parseComboPack(): ComboPackResponse {
	return ComboPackResponse(
		getAsStringOrNull("ID"),
		getAsStringOrNull("IMAGES"),
		if (currentLocale.languageCode == "ru") {
			getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("RU")
		} else {
			getAsJsonObjectOrNull("NAME")?.getAsStringOrNull("UK")
		},
		if (currentLocale.languageCode == "ru") {
			getAsJsonObjectOrNull("DESCR")?.getAsStringOrNull("RU")
		} else {
			getAsJsonObjectOrNull("DESCR")?.getAsStringOrNull("UK")
		},
		getAsJsonArrayOrNull("ITEMS")?.let { jsonArray: JsonArray ->
			val packItems = ArrayList<ComboPackProductResponse>()
			// A missing ITEMS array leaves the item list null, an empty one gives an empty list,
			// and each item must be a JsonObject.
			for (index in 0L until jsonArray.length) {
				val itemJsonObject = jsonArray.get(index) as JsonObject
				val productId = itemJsonObject.getAsStringOrNull("ID")
				val count = itemJsonObject.getAsInt32OrNull("COUNT")
				packItems.add(
					ComboPackProductResponse(
						id = productId,
						amountInPack = count
					)
				)
			}
			packItems
		}
	)
}
