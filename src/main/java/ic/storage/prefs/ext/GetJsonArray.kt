/*
 * Reads the string stored under a key and parses it as a JSON array; the two functions differ only
 * in what an absent key yields, null or a new empty array.
 */
package ic.storage.prefs.ext

import ic.base.throwables.UnableToParseException
import ic.storage.prefs.Prefs
import ic.util.code.json.JsonArray
import ic.util.code.json.ext.parseOrThrow

fun Prefs.getJsonArrayOrNull (key: String): JsonArray? {

    val jsonString = getStringOrNull(key) ?: return null

    return try {
        JsonArray.parseOrThrow(jsonString)
    } catch (e: UnableToParseException) {
        // A parse failure becomes the unchecked Runtime variant, carrying the stored text.
        throw UnableToParseException.Runtime("jsonString: $jsonString")
    }
}



fun Prefs.getJsonArrayOrEmpty (key: String): JsonArray {

    val jsonString = getStringOrNull(key) ?: return JsonArray()

    return try {
        JsonArray.parseOrThrow(jsonString)
    } catch (e: UnableToParseException) {
        throw UnableToParseException.Runtime("jsonString: $jsonString")
    }
}
