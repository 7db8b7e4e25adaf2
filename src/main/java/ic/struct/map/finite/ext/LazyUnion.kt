/*
 * Wraps a collection of maps as a UnionFiniteMap view instead of copying their entries.
 */
package ic.struct.map.finite.ext

import ic.struct.collection.Collection
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.union.UnionFiniteMap

fun <Key, Value : Any> Collection<FiniteMap<Key, Value>>.lazyUnion (): FiniteMap<Key, Value> =
		UnionFiniteMap(this)
