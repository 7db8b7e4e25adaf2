/*
 * Collects the map's values into a fresh list, holding a Mutable map's mutex while iterating.
 */
package ic.struct.map.finite.ext

import ic.ifaces.mutable.Mutable
import ic.struct.collection.Collection
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap

/**
 * Rebuilt on every access; repeated values are kept, one element per entry.
 */
val <Key, Value> FiniteMap<Key, Value>.values: Collection<Value> get() {
	val list = DefaultEditableList<Value>()
	if (this is Mutable) {
		mutex.seize()
		try {
			forEach { _, value -> list.add(value) }
		}
		finally {
			mutex.release()
		}
	}
	else forEach { _, value -> list.add(value) }
	return list
}
