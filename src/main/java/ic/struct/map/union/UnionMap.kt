/*
 * Builds a read-only map that layers several source maps. It answers a lookup from the first
 * source, in collection order, that holds a non-null value for the key. Its key set is the union
 * of every source's keys, read fresh from sourceMaps each time it is walked.
 */
package ic.struct.map.union

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.map.Map
import ic.struct.set.Set
import ic.struct.set.union.UnionSet

abstract class UnionMap<Key, Value> () : Map<Key, Value> {
	
	protected abstract val sourceMaps: Collection<Map<Key, Value>>
	
	/**
	 * The key view reads sourceMaps only when iterated, not here. That matters because a subclass
	 * sets sourceMaps after this class's initializers have run.
	 */
	override val keys: UnionSet<Key> = object : UnionSet<Key>() {
		
		override val sourceSets = object : Collection<Set<Key>> {
			override fun invoke(action: (Set<Key>) -> Any?) {
				this@UnionMap.sourceMaps { sourceMap -> action(sourceMap.keys) }
			}
		}
	}
	
	override operator fun get(key: Key): Value? {
		
		val sourceMaps = this.sourceMaps
		// A non-List collection is first turned into a list with toList so it can be indexed. A
		// map holding null for the key is treated as lacking it, so a later map's value shows
		// through.
		val list = if (sourceMaps is List<Map<Key, Value>>) sourceMaps else sourceMaps.toList()
		
		// The first source map that has a value for the key wins
		for (index in 0L until list.length) {
			val value = list[index][key] ?: continue
			return value
		}
		
		return null
	}
	
}
