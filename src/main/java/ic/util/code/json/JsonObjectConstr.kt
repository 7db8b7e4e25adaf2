package ic.util.code.json

import ic.util.code.json.impl.JsonObjectFromOrgJson

/**
 * A new empty object.
 */
fun JsonObject(): JsonObject = JsonObjectFromOrgJson()

/**
 * Entries are set in argument order; a null value leaves its key out.
 */
fun JsonObject (vararg entries: Pair<String, Any?>): JsonObject = JsonObject().apply {
	entries.forEach { (key, value) -> set(key, value) }
}
