/*
 * Presents an org.json JSONObject as an ic JsonObject map: every read goes through get, which
 * wraps nested objects and arrays via fromOrgJsonValue, and writes convert through toOrgJsonValue.
 */
package ic.util.code.json.impl

import ic.ifaces.hascount.HasCount
import ic.util.code.json.BaseJsonObject
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Backed by an org.json object. Nested objects and arrays read from it share its storage, so a
 * change made through them shows here.
 */
class JsonObjectFromOrgJson (

	internal val orgJsonObject: JSONObject = JSONObject()

) : BaseJsonObject(), HasCount {

	override fun get (key: String): Any? = fromOrgJsonValue(orgJsonObject.opt(key))

	override fun set (key: String, value: Any?) {
		// Setting null removes the key, as EditableMap requires, rather than storing JSON null.
		if (value == null) orgJsonObject.remove(key)
		else orgJsonObject.put(key, toOrgJsonValue(value))
	}

	override fun forEach (effect: (key: String, value: Any) -> Unit) {
		// Keys are copied to a list first, so effect may change the object while the loop runs.
		val keys = orgJsonObject.keys().asSequence().toList()
		for (key in keys) {
			// A key holding JSON null reads as null here and is skipped.
			val value = get(key) ?: continue
			effect(key, value)
		}
	}

	/**
	 * This counts keys holding JSON null, which forEach skips.
	 */
	override val count: Long get() = orgJsonObject.length().toLong()

	override fun empty() {
		// Keys are copied before removing, so no key iterator is in use while the object changes.
		val keys = orgJsonObject.keys().asSequence().toList()
		for (key in keys) orgJsonObject.remove(key)
	}


	override fun getJsonObjectOrNull (key: String) = get(key) as? JsonObject

	override fun getJsonArrayOrNull (key: String) = get(key) as? JsonArray

	override fun getBooleanOrNull (key: String) = get(key) as? Boolean

	/**
	 * Short and Byte are accepted too; a Double such as 2.0 still gives null.
	 */
	override fun getInt64OrNull (key: String): Long? = when (val value = get(key)) {
		is Int -> value.toLong()
		is Long -> value
		is Short -> value.toLong()
		is Byte -> value.toLong()
		else -> null
	}

	override fun getFloat64OrNull (key: String): Double? = (get(key) as? Number)?.toDouble()

	override fun getStringOrNull (key: String) = get(key) as? String


	override fun toString (toIndent: Boolean): String {
		return if (toIndent) orgJsonObject.toString(4) else orgJsonObject.toString()
	}

}
