package ic.util.code.json.ext

import ic.util.code.json.JsonObject

/**
 * A boolean as it is; the strings "true" and "false" in any case as the boolean they name.
 * Anything else gives null.
 */
fun JsonObject.getAsBooleanOrNull (key: String): Boolean? {
	return getBooleanOrNull(key) ?: when (getStringOrNull(key)?.lowercase()) {
		"true" -> true
		"false" -> false
		else -> null
	}
}
