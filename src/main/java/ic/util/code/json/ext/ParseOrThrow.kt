package ic.util.code.json.ext

import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.impl.JsonArrayFromOrgJson
import ic.util.code.json.impl.JsonObjectFromOrgJson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Text that is not one JSON object throws [UnableToParseException].
 */
@Throws(UnableToParseException::class)
fun JsonObject.Companion.parseOrThrow (jsonString: String): JsonObject {
	try {
		return JsonObjectFromOrgJson(JSONObject(jsonString))
	} catch (e: JSONException) {
		throw UnableToParseException(e)
	}
}

/**
 * Text that is not one JSON array throws [UnableToParseException].
 */
@Throws(UnableToParseException::class)
fun JsonArray.Companion.parseOrThrow (jsonString: String): JsonArray {
	try {
		return JsonArrayFromOrgJson(JSONArray(jsonString))
	} catch (e: JSONException) {
		throw UnableToParseException(e)
	}
}
