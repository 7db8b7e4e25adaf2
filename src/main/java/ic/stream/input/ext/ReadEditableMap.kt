/*
 * Reads an Int32 entry count, then that many entries, each key read before its value by the given
 * readers. A count of zero or less gives an empty map.
 */
package ic.stream.input.ext

import ic.stream.input.ByteInput
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

fun <Key, Value> ByteInput.readEditableMapWithInt32Length(
	readKey: ByteInput.() -> Key,
	readValue: ByteInput.() -> Value
): EditableMap<Key, Value> {
	val map = DefaultEditableMap<Key, Value>()
	val length = readInt32()
	for (index in 0 until length) {
		map[readKey()] = readValue()
	}
	return map
}
