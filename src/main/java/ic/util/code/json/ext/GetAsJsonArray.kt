/*
 * Reads a value as a JsonArray. By default, a value of another type is wrapped in a new
 * one-element array. With wrapping off, a non-array value gives null. A missing key gives null.
 */
package ic.util.code.json.ext

import ic.base.escape.skip.Skip
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject

fun JsonObject.getAsJsonArrayOrNull (key: String, toWrapIfWrongType: Boolean = true): JsonArray? {
	return if (toWrapIfWrongType) {
		get(key) ?.let { value ->
			if (value is JsonArray) value else JsonArray(value)
		}
	} else get(key) as? JsonArray
}

fun JsonObject.getAsJsonArrayOrNull (key1: String, key2: String): JsonArray? {
	return ( getAsJsonArrayOrNull ( key1 ) ?:
			 getAsJsonArrayOrNull ( key2 )   )
}

@Throws(Skip::class)
fun JsonObject.getAsJsonArrayOrSkip (key: String): JsonArray {
	return getAsJsonArrayOrNull(key) ?: throw Skip.instance
}

/**
 * A missing key returns a fresh empty array that is not stored in the object, so adding to it
 * leaves the object unchanged.
 */
fun JsonObject.getAsJsonArray(key: String) = getAsJsonArrayOrNull(key) ?: JsonArray()
