/*
 * Gson deserializer that turns a JSON object of named filters into a FILTER, placing each entry in
 * a numeric or a localized string map by the type of its VALUE.
 */
package com.cyrolor.data.gson_deserializers

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.cyrolor.data.db.entity.product.DoubleFilterValue
import com.cyrolor.data.db.entity.product.FILTER
import com.cyrolor.data.db.entity.product.StringFilterValue
import com.cyrolor.data.firebase.models.LocalizeModel
import com.cyrolor.util.getLocalized
import java.lang.reflect.Type

class FilterDeserializer : JsonDeserializer<FILTER> {
	private val gson = Gson()

	override fun deserialize(
			json: JsonElement?,
			typeOfT: Type?,
			context: JsonDeserializationContext?
	): FILTER {
		// LinkedHashMap keeps the JSON key order; null input returns this empty result.
		val result = FILTER(LinkedHashMap(), LinkedHashMap())
		json ?: return result
		try {
			val jObj = json.asJsonObject
			jObj.keySet().forEach { key ->
				jObj.get(key).asJsonObject.let { fobj ->
					val value = fobj.get("VALUE")
					// A primitive VALUE goes to numberFilters as a double, and a missing SORT
					// becomes 0.
					if (value.isJsonPrimitive) result.numberFilters.put(
							key,
							DoubleFilterValue(value.asDouble, fobj.get("SORT")?.asInt ?: 0)
					)
					// An object VALUE is parsed as a LocalizeModel and reduced to one localized
					// string.
					if (value.isJsonObject) result.stringFilters.put(
							key,
							StringFilterValue(
									gson.fromJson(value, LocalizeModel::class.java).getLocalized()!!,
									fobj.get("SORT")?.asInt ?: 0
							)
					)

				}
			}
		} catch (e: Exception) {
			// Any failure ends the loop, but entries already added stay in the result.
			e.printStackTrace()
		}
		return result
	}
}
