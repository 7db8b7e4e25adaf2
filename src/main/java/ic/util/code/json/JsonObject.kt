package ic.util.code.json

import ic.struct.map.editable.EditableMap

/**
 * A JSON object: string keys, untyped values (String, Boolean, Int, Long, Double, JsonObject,
 * JsonArray). Each typed getter gives null when the key is missing or holds another type.
 */
interface JsonObject : EditableMap<String, Any> {


	fun getJsonObjectOrNull (key: String): JsonObject?

	fun getJsonArrayOrNull  (key: String): JsonArray?


	fun getBooleanOrNull (key: String): Boolean?

	fun getInt64OrNull   (key: String): Long?

	fun getFloat64OrNull (key: String): Double?

	fun getStringOrNull  (key: String): String?


	fun toString (toIndent: Boolean): String


	/**
	 * Named so extension functions can be declared on JsonObject.Companion.
	 */
	companion object Companion

}
