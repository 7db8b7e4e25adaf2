package ic.util.code.json.ext

import ic.util.code.json.JsonObject

/**
 * Null when the key is missing or holds anything but an object.
 */
fun JsonObject.getAsJsonObjectOrNull (key: String): JsonObject? = getJsonObjectOrNull(key)
