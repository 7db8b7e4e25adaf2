package ic.util.code.json.ext

import ic.util.code.json.JsonObject

/**
 * A string as it is; a number or a boolean as its text, so 12 gives "12". A missing key, a
 * null, an object or an array gives null.
 */
fun JsonObject.getAsStringOrNull (key: String): String? {
	return when (val value = get(key)) {
		is String -> value
		is Number, is Boolean -> value.toString()
		else -> null
	}
}

/**
 * Like [getAsStringOrNull], but a blank string also gives null.
 */
fun JsonObject.getAsStringOrNullIfBlank (key: String): String? {
	return getAsStringOrNull(key)?.takeIf { it.isNotBlank() }
}
