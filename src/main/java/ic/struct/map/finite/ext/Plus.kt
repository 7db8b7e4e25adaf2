/*
 * Combines two maps or adds a pair, building a new DefaultEditableMap unless a shortcut returns an
 * operand itself.
 */
package ic.struct.map.finite.ext

import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap

operator fun <Key, Value> FiniteMap<Key, Value>.plus (
		other: FiniteMap<Key, Value>
): FiniteMap<Key, Value> {
	when {
		this.count == 0L -> return other
		other.count == 0L -> return this
		else -> {
			val map = DefaultEditableMap<Key, Value>()
			this.forEach { key, value -> map[key] = value }
			// Applied second, so on shared keys the value from other wins.
			other.forEach { key, value -> map[key] = value }
			return map
		}
	}
}




operator fun <Key, Value> FiniteMap<Key, Value>.plus (
		keyValuePair: Pair<Key, Value>
): FiniteMap<Key, Value> {
	val key = keyValuePair.first
	// A null pair value returns the receiver unchanged rather than storing or removing the key.
	val value = keyValuePair.second ?: return this
	val map = DefaultEditableMap<Key, Value>()
	this.forEach { k, v -> map[k] = v }
	map[key] = value
	return map
}
