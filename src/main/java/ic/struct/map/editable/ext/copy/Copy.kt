/*
 * Copies an editable map by delegating to its copyToEditableMap conversion.
 */
package ic.struct.map.editable.ext.copy

import ic.struct.map.editable.EditableMap
import ic.struct.map.finite.ext.copy.copyToEditableMap

fun <Key, Value : Any> EditableMap<Key, Value>.copy () = this.copyToEditableMap()
