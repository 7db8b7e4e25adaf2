package ic.util.code.json.impl

import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a value read from org.json into the ic form: NULL becomes null, objects and arrays get
 * wrapped (sharing the same storage).
 */
internal fun fromOrgJsonValue (value: Any?): Any? = when (value) {
	null, JSONObject.NULL -> null
	is JSONObject -> JsonObjectFromOrgJson(value)
	is JSONArray -> JsonArrayFromOrgJson(value)
	else -> value
}

/**
 * Turns an ic value into one org.json can store. Objects and arrays that are not backed by
 * org.json are copied through their text.
 */
internal fun toOrgJsonValue (value: Any?): Any? = when (value) {
	null -> JSONObject.NULL
	is JsonObjectFromOrgJson -> value.orgJsonObject
	is JsonArrayFromOrgJson -> value.orgJsonArray
	is JsonObject -> JSONObject(value.toString(toIndent = false))
	is JsonArray -> JSONArray(value.toString(toIndent = false))
	is Float -> value.toDouble()
	is Short -> value.toInt()
	is Byte -> value.toInt()
	else -> value
}
