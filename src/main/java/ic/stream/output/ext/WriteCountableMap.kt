/*
 * Serializes a FiniteMap as an Int32 entry count followed by each key and value through the
 * caller's writers. The count comes from HasCount when the keys offer it; otherwise the keys are
 * taken as a list and counted.
 */
package ic.stream.output.ext

import ic.base.prim.int32.ext.toByteArray
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.stream.output.ByteOutput
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.map.finite.FiniteMap

fun <Key, Value : Any> ByteOutput.writeFiniteMapWithInt32Length(
	finiteMap: FiniteMap<Key, Value>,
	writeKey: (ByteOutput, Key) -> Unit,
	writeValue: (ByteOutput, Value) -> Unit
) {
	val keys: Collection<Key> = finiteMap.keys
	val count: Long
	if (keys is HasCount) {
		count = keys.count
	} else {
		// Keys without a known count are walked one by one
		@Suppress("UNCHECKED_CAST")
		val list: List<Key> = if (keys is List<*>) keys as List<Key> else keys.toList()
		var counted = 0L
		for (index in 0 until list.length) {
			list.get(index)
			counted++
		}
		count = counted
	}

	// The Long count is narrowed with toInt before encoding.
	for (byte in count.toInt().toByteArray()) putByte(byte)
	finiteMap.forEach { key, value ->
		writeKey(this, key)
		writeValue(this, value)
	}
}
