/*
 * Copies every entry into a new DefaultEditableMap through forEach; unlike the value-converting
 * copy, it takes no mutex.
 */
package ic.struct.map.finite.ext.copy

import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap

fun <Key, Value : Any> FiniteMap<Key, Value>.copyToEditableMap (): EditableMap<Key, Value> {
	val newMap = DefaultEditableMap<Key, Value>()
	forEach { key, value -> newMap.set(key, value) }
	return newMap
}
