/*
 * Reads a value as an Int, from a stored 64-bit integer or from a string. Strings go through
 * toInt. Its NumberFormatException is rethrown as UnableToParseException and caught at once, so
 * bad text yields null. Wrappers add throwing, fallback, second-key and Skip variants on top of
 * the nullable read.
 */
package ic.util.code.json.ext

import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonObject

fun JsonObject.getAsInt32OrNull (key: String): Int? {
	// Integers number
	val int64 = getInt64OrNull(key)
	// A stored integer that does not fit gives null rather than wrapping, and the string path is
	// not tried. Example: 3000000000 exceeds 2147483647, so null is returned, not -1294967296.
	if (int64 != null) return if (int64 in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong()) int64.toInt() else null
	return getStringOrNull(key)?.let { str ->
		try {
			try {
				str.toInt()
			} catch (e: NumberFormatException) {
				throw UnableToParseException()
			}
		} catch (e: UnableToParseException) {
			null
		}
	}
}

@Throws(Skip::class)
fun JsonObject.getAsInt32OrSkip (key: String): Int {
	return getAsInt32OrNull(key) ?: throw Skip.instance
}

fun JsonObject.getAsInt32OrNull (key1: String, key2: String): Int? {
	return getAsInt32OrNull(key1) ?: getAsInt32OrNull(key2)
}

fun JsonObject.getAsInt32                  (key: String          ) = getAsInt32OrNull (  key        ) !!
fun JsonObject.getAsInt32                  (key: String, or: Int) = getAsInt32OrNull ( key         ) ?: or
fun JsonObject.getAsInt32                  (key1: String, key2: String, or: Int) = getAsInt32OrNull (  key1,  key2 ) ?: or
fun JsonObject.getAsInt32                   (key: String, or: () -> Int) = getAsInt32OrNull ( key         ) ?: or()
