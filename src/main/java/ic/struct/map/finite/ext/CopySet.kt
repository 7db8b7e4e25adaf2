/*
 * Returns a copy of the map with one or more entries set, leaving the receiver unchanged; given
 * pairs replace existing values and later pairs win.
 */
package ic.struct.map.finite.ext

import ic.struct.map.finite.FiniteMap

fun <Key, Value>
FiniteMap<Key, Value>.copySet (key: Key, value: Value): FiniteMap<Key, Value> {
	val map = copyToEditableMap()
	map[key] = value
	return map
}




fun <Key, Value>
FiniteMap<Key, Value>.copySet (vararg keyValuePairs: Pair<Key, Value>)
: FiniteMap<Key, Value> {
	val map = copyToEditableMap()
	for (pair in keyValuePairs) map[pair.first] = pair.second
	return map
}
