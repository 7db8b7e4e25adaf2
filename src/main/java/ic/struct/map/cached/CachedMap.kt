/*
 * Computes values with initValue and keeps them per key in a lazily created editable map, which
 * clear empties, while keys report the universal set.
 */
package ic.struct.map.cached

import ic.ifaces.gettersetter.gettersetter1.ext.get
import ic.struct.map.Map
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.set.Set

abstract class CachedMap <Key: Any?, Value: Any?> : Map<Key, Value> {


	override fun get(key: Key): Value? =
		cache.get(key) { initValue(key) }


	protected abstract fun initValue(key: Key): Value?


	private val cache get() = when (val it = cacheField) {
		// initCache runs only on first access, and later accesses reuse the stored map.
		null -> initCache().also { cacheField = it }
		else -> it
	}


	protected open fun initCache(): EditableMap<Key, Value?> = DefaultEditableMap()

	private var cacheField: EditableMap<Key, Value?>? = null


	fun clear() {
		cache.empty()
	}


	override val keys get() = Set.Universum

}
