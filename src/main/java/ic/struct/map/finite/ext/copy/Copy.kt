package ic.struct.map.finite.ext.copy

import ic.struct.map.finite.FiniteMap

/**
 * Will return copy of receiver.
 */
fun <Key, Value : Any> FiniteMap<Key, Value>.copy (): FiniteMap<Key, Value> {
	// Returns a new map filled from the receiver, typed as read-only.
	return copyToEditableMap()
}
