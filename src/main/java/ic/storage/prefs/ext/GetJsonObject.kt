/*
 * Reads the string stored under a key as a JSON object: null when the key is absent, and a plain
 * RuntimeException with the stored text when it fails to parse.
 */
package ic.storage.prefs.ext

import ic.base.throwables.UnableToParseException
import ic.storage.prefs.Prefs
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.parseOrThrow

fun Prefs.getJsonObjectOrNull (key: String): JsonObject? {

    val jsonString = getStringOrNull(key) ?: return null

    return try {
        JsonObject.parseOrThrow(jsonString)
    } catch (e: UnableToParseException) {
        throw RuntimeException("jsonString: $jsonString")
    }
}
