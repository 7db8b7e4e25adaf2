/*
 * Presents a map's keys as a finite set. It iterates through the map's forEach and tests
 * membership with a lookup.
 */
package ic.struct.set.finite.mapkeys

import ic.struct.map.finite.FiniteMap
import ic.struct.set.finite.BaseFiniteSet

class MapKeys<Key>(
	private val map: FiniteMap<Key,*>
) : BaseFiniteSet<Key>() {

	override fun invoke (effect: (Key) -> Any?) {
		map.forEach { key, _ ->
			effect(key)
		}
	}

	/**
	 * A key whose stored value is null counts as absent.
	 */
	override fun contains(item: Key) = map.get(item) != null

}
