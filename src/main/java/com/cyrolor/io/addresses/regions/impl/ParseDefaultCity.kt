/*
 * Builds a City from JSON and returns null when the object, its NAME object or its identifier is
 * missing. Each name field falls back through three lookups to an empty string. The remaining
 * constructor arguments are fixed nulls and false.
 */
package com.cyrolor.io.addresses.regions.impl

import com.cyrolor.model.address.city.City

import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

fun parseDefaultCity(cityJson: JsonObject?): City? {

	return when (cityJson) {

		null -> null

		else -> {

			val nameJson = (cityJson.getAsJsonObjectOrNull(key = "NAME") ?: return null)

			City(
				(cityJson.getAsStringOrNull(key = "") ?: return null),
				null,
				(nameJson.getAsStringOrNull(key = "")
					?: nameJson.getAsStringOrNull(key = "")
					?: nameJson.getAsStringOrNull(key = "")
					?: ""),
				(nameJson.getAsStringOrNull(key = "")
					?: nameJson.getAsStringOrNull(key = "")
					?: nameJson.getAsStringOrNull(key = "")
					?: ""),
				null,
				null,
				false
			)

		}

	}

}
