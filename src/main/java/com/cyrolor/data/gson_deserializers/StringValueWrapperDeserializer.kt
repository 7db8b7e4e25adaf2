/*
 * Gson deserializer that unwraps the string under the Value key of a JSON object into a
 * StringValueWrapper, giving null for null, non-object or unreadable input.
 */
package com.cyrolor.data.gson_deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.cyrolor.data.model.StringValueWrapper
import java.lang.reflect.Type

class StringValueWrapperDeserializer : JsonDeserializer<StringValueWrapper> {
	override fun deserialize(
			json: JsonElement?,
			typeOfT: Type?,
			context: JsonDeserializationContext?
	): StringValueWrapper? {

		json ?: return null
		// Exceptions are logged and produce null.
		try {
			if (json.isJsonObject)
				return StringValueWrapper(
						json.asJsonObject.get("Value").asString ?: return null
				)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}
}
