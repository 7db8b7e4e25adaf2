/*
 * Gives editable-map JSON objects an indented text form by default.
 */
package ic.util.code.json

import ic.struct.map.editable.BaseEditableMap

abstract class BaseJsonObject : BaseEditableMap<String, Any>(), JsonObject {

	override fun toString() = toString(toIndent = true)

}
