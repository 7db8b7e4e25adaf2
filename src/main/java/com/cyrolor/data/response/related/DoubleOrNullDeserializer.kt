/*
 * Gson deserializer producing a Double, with 0.0 for null input, arrays, objects, or primitives
 * that don't parse as a number.
 */
package com.cyrolor.data.response.related

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DoubleOrNullDeserializer : JsonDeserializer<Double> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Double {
        if (json == null) {
            return 0.0
        }
        if (json.isJsonPrimitive) {
            try {
                // String primitives parse too, so "2.5" yields 2.5.
                return json.asDouble
            } catch (e: Exception) {
                // Not a number: fall back to 0.0
            }
        }
        return 0.0
    }
}
