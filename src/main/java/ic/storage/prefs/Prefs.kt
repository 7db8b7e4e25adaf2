package ic.storage.prefs

/**
 * A small named key-value store that survives restarts. Setting a key to null removes it.
 */
interface Prefs {

	operator fun set (key: String, value: Any?)

	fun getBooleanOrNull (key: String): Boolean?

	fun getInt32OrNull (key: String): Int?

	fun getInt64OrNull (key: String): Long?

	fun getFloat64OrNull (key: String): Double?

	fun getStringOrNull (key: String): String?

}
