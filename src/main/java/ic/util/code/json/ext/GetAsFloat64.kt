package ic.util.code.json.ext

import ic.base.escape.skip.Skip
import ic.util.code.json.JsonObject

fun JsonObject.getAsFloat64OrNull (key: String): Double? {
	// Floats number
	return getFloat64OrNull(key) ?:

	// String that represents number
	getStringOrNull(key)?.let { str ->
		try { str.toDouble() }
		catch (e: NumberFormatException) { null }
	}
}

fun JsonObject.getAsFloat64                  (key: String          ) = getAsFloat64OrNull      (key        ) !!
fun JsonObject.getAsFloat64                  (key: String, or: Double) = getAsFloat64OrNull ( key         ) ?: or
fun JsonObject.getAsFloat64                  (key: String, or: () -> Double) = getAsFloat64OrNull ( key         ) ?: or()
/**
 * The !! binds only to the key2 lookup. A hit on key1 is returned at once, and the call throws
 * only when both keys miss.
 */
fun JsonObject.getAsFloat64                  (key1: String, key2: String   ) = getAsFloat64OrNull      (key1) ?: getAsFloat64OrNull(key2) !!
fun JsonObject.getAsFloat64                  (key1: String, key2: String, or: Double) = getAsFloat64OrNull      (key1) ?: getAsFloat64OrNull(key2) ?: or
@Throws(Skip::class)
fun JsonObject.getAsFloat64OrSkip            (key: String          ) = getAsFloat64OrNull      (key        ) ?: throw Skip.instance
