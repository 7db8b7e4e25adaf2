/*
 * Gives JSON arrays built on the base array an indented text form by default.
 */
package ic.util.code.json

import ic.struct.arr.BaseArray

abstract class BaseJsonArray : BaseArray<Any>(), JsonArray {

	override fun toString() = toString(toIndent = true)

}
