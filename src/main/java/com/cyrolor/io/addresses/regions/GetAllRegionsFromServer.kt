/*
 * Fetches every region from the server and turns each item of the response's data array into a
 * Region, parsing its nested city with parseDefaultCity. The request has no parameters and the
 * result is frozen before it is returned. The first Region argument is required and throws a
 * RuntimeException when absent. The two name arguments each try two lookups and fall back to an
 * empty string.
 */
package com.cyrolor.io.addresses.regions

import com.cyrolor.io.addresses.regions.impl.parseDefaultCity
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.common.webapi.sendAuthorizedPribeTorApiRequest
import com.cyrolor.model.address.region.Region

import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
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
fun getAllRegionsFromServer(): List<Region> {

	// Listed exceptions come from this authorized call or from parsing; none of them are caught
	// here.
	val response = sendAuthorizedPribeTorApiRequest(
		httpMethod = "POST",
		requestType = "GetAddressFromOneC",
		params = FiniteMap()
	)

	// A missing data array is treated as empty, so the result is then an empty list rather than an
	// error.
	val dataJson = response.getAsJsonArrayOrNull(key = "data") ?: JsonArray()

	val regions = DefaultEditableList<Region>()

	dataJson { item ->

		val json = item as JsonObject

		// A missing NAME object becomes an empty one, so both name lookups below fall through to
		// an empty string.
		val nameJson = json.getAsJsonObjectOrNull(key = "NAME") ?: JsonObject()

		regions.add(
			Region(
				(json.getAsStringOrNull(key = "") ?: throw RuntimeException("key: ID")),
				(nameJson.getAsStringOrNull(key = "")
					?: nameJson.getAsStringOrNull(key = "")
					?: ""),
				(nameJson.getAsStringOrNull(key = "")
					?: nameJson.getAsStringOrNull(key = "")
					?: ""),
				parseDefaultCity(
					json.getAsJsonObjectOrNull(key = "CITY")
				)
			)
		)

	}

	// Frozen because getRegions caches and shares this same list with every caller.
	regions.freeze()

	return regions

}
