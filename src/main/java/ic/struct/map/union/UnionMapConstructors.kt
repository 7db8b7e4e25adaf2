/*
 * Builds UnionMap instances from a collection or from a vararg array of source maps. The array
 * form is wrapped as a list, so get indexes it directly.
 */
package ic.struct.map.union

import ic.struct.collection.Collection
import ic.struct.list.fromarray.ListFromArray
import ic.struct.map.Map

fun <Key, Value> UnionMap(
	sourceMaps: Collection<Map<in Key, Value>>
) : UnionMap<Key, Value> = object : UnionMap<Key, Value>() {
	// The cast is unchecked: get only ever passes a Key into these maps.
	@Suppress("UNCHECKED_CAST")
	override val sourceMaps = sourceMaps as Collection<Map<Key, Value>>
}


fun <Key, Value> UnionMap(vararg sourceMaps: Map<in Key, Value>) : UnionMap<Key, Value> =
	UnionMap<Key, Value>(ListFromArray(sourceMaps, true))
