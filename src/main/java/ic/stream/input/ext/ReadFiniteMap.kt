/*
 * Reads an Int32 entry count, then that many key-then-value entries into an editable map, and
 * returns it as a FiniteMap.
 */
package ic.stream.input.ext

import ic.stream.input.ByteInput
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap

fun <Key, Value> ByteInput.readFiniteMapWithInt32Length(
	readKey: ByteInput.() -> Key,
	readValue: ByteInput.() -> Value
): FiniteMap<Key, Value> {
	val map: EditableMap<Key, Value> = DefaultEditableMap<Key, Value>()
	val length = readInt32()
	for (index in 0 until length) {
		map[readKey()] = readValue()
	}
	// The cast succeeds only if the map built here is also a FiniteMap; otherwise it throws
	// ClassCastException.
	return map as FiniteMap<Key, Value>
}
