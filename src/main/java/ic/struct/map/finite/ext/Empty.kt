package ic.struct.map.finite.ext

import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.empty.EmptyFiniteMap

/**
 * The empty map, typed for any keys and values.
 */
@Suppress("UNCHECKED_CAST")
fun <Key, Value> FiniteMap.Companion.Empty() : FiniteMap<Key, Value> = EmptyFiniteMap as FiniteMap<Key, Value>
