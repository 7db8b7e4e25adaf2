/*
 * Declares a JSON array as a readable array of any values that can also be appended to. It has
 * typed getters that return a nullable value for an index, and a text form whose indenting the
 * caller chooses.
 */
package ic.util.code.json

import ic.ifaces.adder.Adder
import ic.struct.arr.Array

interface JsonArray : Array<Any>, Adder<Any> {



	fun getJsonObjectOrNull (index: Long): JsonObject?

	fun getJsonArrayOrNull  (index: Long): JsonArray?


	fun getBooleanOrNull (index: Long): Boolean?

	fun getInt64OrNull   (index: Long): Long?

	fun getFloat64OrNull (index: Long): Double?

	fun getStringOrNull  (index: Long): String?



	fun toString (toIndent: Boolean): String



	companion object Companion

}
