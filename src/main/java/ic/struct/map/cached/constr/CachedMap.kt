/*
 * Builds an anonymous CachedMap whose initCache and initValue forward to the given lambdas; by
 * default the cache is a new DefaultEditableMap.
 */
package ic.struct.map.cached.constr

import ic.struct.map.cached.CachedMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

fun <Key, Value> CachedMap(
	initCache: () -> EditableMap<Key, Value?> = { DefaultEditableMap() },
	initValue: (Key) -> Value
) = object : CachedMap<Key, Value>() {

	override fun initCache(): EditableMap<Key, Value?> = initCache.invoke()

	override fun initValue(key: Key): Value = initValue.invoke(key)

}
