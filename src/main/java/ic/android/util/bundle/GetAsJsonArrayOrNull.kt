package ic.android.util.bundle

import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonArray
import ic.util.code.json.ext.parseOrThrow

/**
 * Reads a JSON array stored as its text (as Bundle.set stores one). An absent key returns null; a
 * value that fails to parse throws a runtime exception carrying the text.
 */
fun android.os.Bundle.getAsJsonArrayOrNull (key: String) : JsonArray? {
	val jsonString = getString(key) ?: return null
	return try {
		JsonArray.parseOrThrow(jsonString)
	} catch (e: UnableToParseException) {
		throw UnableToParseException.Runtime("jsonString: $jsonString")
	}
}
