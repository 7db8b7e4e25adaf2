/*
 * Copies a finite map entry by entry into a new DefaultEditableMap; the second function skips the
 * copy when the map is already editable.
 */
package ic.struct.map.finite.ext

import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap

fun <Key, Value> FiniteMap<Key, Value>.copyToEditableMap (): EditableMap<Key, Value> {
	val map = DefaultEditableMap<Key, Value>()
	this.forEach { key, value -> map[key] = value }
	return map
}




/**
 * Edits to the result may then change the original.
 */
fun <Key, Value> FiniteMap<Key, Value>.toEditableMapIfNotAlready (): EditableMap<Key, Value> =
		if (this is EditableMap<Key, Value>) this else copyToEditableMap()
