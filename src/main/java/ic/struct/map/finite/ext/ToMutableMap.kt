package ic.struct.map.finite.ext

import ic.funs.effector.copy.toList
import ic.struct.list.List
import ic.struct.map.finite.FiniteMap

/**
 * Copies the entries with non-null values into a new [MutableMap]
 */
fun <Key, Value> FiniteMap<Key, Value>.toMutableMap (): MutableMap<Key, Value> {
	// LinkedHashMap keeps the source's key order.
	val map: MutableMap<Key, Value> = LinkedHashMap()
	val keys = this.keys
	// Keys are read by index, so a key set that is not a List is copied first.
	val list = (keys as? List<Key>) ?: keys.toList()
	for (index in 0 until list.length) {
		val key = list[index]
		this[key]?.let { map[key] = it }
	}
	return map
}
