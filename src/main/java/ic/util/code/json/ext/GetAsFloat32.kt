package ic.util.code.json.ext

import ic.util.code.json.JsonObject

fun JsonObject.getAsFloat32OrNull (key: String): Float? {
	// Floats number
	return getFloat64OrNull(key)?.toFloat()
	// String that represents number
	?: getStringOrNull(key)?.let {
		// The text is parsed as a Double before narrowing, so "1e40" does not fail here but
		// becomes Float infinity after toFloat.
		str -> try { str.toDouble() } catch (e: NumberFormatException) { null }
	}?.toFloat()
}

fun JsonObject.getAsFloat32                  (                    key: String            ) = getAsFloat32OrNull     ( key         ) !!
fun JsonObject.getAsFloat32                  (                    key: String, or: Float ) = getAsFloat32OrNull     ( key         ) ?: or
fun JsonObject.getAsFloat32                  (                    key: String, or: () -> Float ) = getAsFloat32OrNull     ( key         ) ?: or()
fun JsonObject.getAsFloat32                  (key1: String, key2: String, or: Float ) = getAsFloat32OrNull     (key1) ?: getAsFloat32OrNull(key2) ?: or
