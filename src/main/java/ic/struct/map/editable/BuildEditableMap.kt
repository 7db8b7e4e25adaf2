/*
 * Creates a DefaultEditableMap, runs build on it as receiver, and returns that same map.
 */
package ic.struct.map.editable

import ic.struct.map.editable.default_.DefaultEditableMap

inline fun <Key, Value> EditableMap (build: EditableMap<Key, Value>.() -> Unit): EditableMap<Key, Value> =
	DefaultEditableMap<Key, Value>().also(build)
