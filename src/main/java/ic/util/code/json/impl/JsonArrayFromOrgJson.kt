/*
 * Gives an ic JsonArray view over an org.json JSONArray: reads pass through fromOrgJsonValue and
 * writes through toOrgJsonValue, so nested objects and arrays stay shared with the backing array.
 * Indices are narrowed to Int for each org.json call.
 */
package ic.util.code.json.impl

import ic.math.annotations.PositiveOrZero
import ic.base.annotations.Valid
import ic.ifaces.immut.FrozenException
import ic.util.code.json.BaseJsonArray
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Backed by an org.json array. Nested objects and arrays read from it share its storage. A JSON
 * null item reads as JSONObject.NULL, so the typed getters give null for it.
 */
class JsonArrayFromOrgJson (

	internal val orgJsonArray: JSONArray = JSONArray()

) : BaseJsonArray() {

	override val length: Long get() = orgJsonArray.length().toLong()

	/**
	 * A JSON null and an index past the end both come back from opt as NULL or null, and
	 * fromOrgJsonValue maps both to null, so both read as JSONObject.NULL.
	 */
	override fun implGet (@Valid @PositiveOrZero index: Long): Any = fromOrgJsonValue(orgJsonArray.opt(index.toInt())) ?: JSONObject.NULL

	override fun implSet (@Valid @PositiveOrZero index: Long, item: Any) {
		orgJsonArray.put(index.toInt(), toOrgJsonValue(item))
	}

	override fun add (item: Any) {
		if (isFrozen) throw FrozenException()
		orgJsonArray.put(toOrgJsonValue(item))
	}


	override fun getJsonObjectOrNull (index: Long) = fromOrgJsonValue(orgJsonArray.opt(index.toInt())) as? JsonObject

	override fun getJsonArrayOrNull (index: Long) = fromOrgJsonValue(orgJsonArray.opt(index.toInt())) as? JsonArray

	override fun getBooleanOrNull (index: Long) = orgJsonArray.opt(index.toInt()) as? Boolean

	/**
	 * Only Int and Long count as integers here; a Double such as 2.0 gives null.
	 */
	override fun getInt64OrNull (index: Long): Long? = when (val value = orgJsonArray.opt(index.toInt())) {
		is Int -> value.toLong()
		is Long -> value
		else -> null
	}

	/**
	 * Any numeric item, integer or not, widens to Double.
	 */
	override fun getFloat64OrNull (index: Long): Double? = (orgJsonArray.opt(index.toInt()) as? Number)?.toDouble()

	override fun getStringOrNull (index: Long) = orgJsonArray.opt(index.toInt()) as? String


	override fun toString (toIndent: Boolean): String {
		// Nested levels are indented by four spaces.
		return if (toIndent) orgJsonArray.toString(4) else orgJsonArray.toString()
	}

}
