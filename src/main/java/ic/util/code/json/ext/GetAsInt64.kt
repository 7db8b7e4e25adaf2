/*
 * Reads a value as a Long. A stored integer is taken first; otherwise a stored string is passed to
 * parseInt64 with a null argument. Wrappers throw through !!, fall back to a value or lambda, try
 * a second key, or throw Skip.
 */
package ic.util.code.json.ext

import ic.base.escape.skip.Skip
import ic.base.strings.ext.parse.parseInt64
import ic.util.code.json.JsonObject

fun JsonObject.getAsInt64OrNull (key: String): Long? {
	// Integers number
	return getInt64OrNull(key) ?:

	// String that represents number
	getStringOrNull(key)?.let { str ->
		str.parseInt64(null as Long?)
	}
}

fun JsonObject.getAsInt64(key: String          ) = getAsInt64OrNull      (key        ) !!
fun JsonObject.getAsInt64(key: String, or: Long) = getAsInt64OrNull (  key         ) ?: or
fun JsonObject.getAsInt64(key: String, or: () -> Long) = getAsInt64OrNull (  key         ) ?: or()
/**
 * The !! applies only to the key2 lookup. key1 wins when it is present, and a miss on both keys
 * throws.
 */
fun JsonObject.getAsInt64(key1: String, key2: String   ) = getAsInt64OrNull      (key1) ?: getAsInt64OrNull(key2) !!
@Throws(Skip::class)
fun JsonObject.getAsInt64OrSkip(key: String          ) = getAsInt64OrNull      (key        ) ?: throw Skip.instance
