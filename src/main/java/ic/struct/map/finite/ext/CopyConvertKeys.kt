/*
 * Builds a new map whose keys are converted by a caller function, holding the source's mutex
 * during the copy when the source is Mutable.
 */
package ic.struct.map.finite.ext

import ic.base.escape.skip.Skip
import ic.funs.effector.copy.toList
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap

fun <OldKey, NewKey, Value> FiniteMap<OldKey, Value>.copyConvertKeys (
		convertKeyOrSkip: (oldKey: OldKey) -> NewKey
) : FiniteMap<NewKey, Value> {
	val map = DefaultEditableMap<NewKey, Value>()
	if (this is Mutable) {
		mutex.seize()
		try {
			val keys = this.keys
			// Keys are read by index, so a key set that is not a List is first copied into one.
			val list = (keys as? List<OldKey>) ?: keys.toList()
			for (index in 0 until list.length) {
				val oldKey = list[index]
				// A key whose conversion throws Skip is left out
				try {
					// If two old keys convert to the same new key, the later one in list order
					// overwrites the earlier.
					map[convertKeyOrSkip(oldKey)] = this[oldKey]
				} catch (_: Skip) {}
			}
		}
		finally { mutex.release() }
	}
	else {
		val keys = this.keys
		val list = (keys as? List<OldKey>) ?: keys.toList()
		for (index in 0 until list.length) {
			val oldKey = list[index]
			// A key whose conversion throws Skip is left out
			try {
				map[convertKeyOrSkip(oldKey)] = this[oldKey]
			} catch (_: Skip) {}
		}
	}
	return map
}
