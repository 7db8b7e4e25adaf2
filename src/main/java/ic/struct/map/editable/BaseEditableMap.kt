/*
 * Default empty for editable maps: every key reached by forEach is set to null, which removes it.
 */
package ic.struct.map.editable

import ic.base.annotations.ToOverride
import ic.struct.map.finite.BaseFiniteMap

abstract class BaseEditableMap <Key, Value> : BaseFiniteMap<Key, Value>(), EditableMap<Key, Value> {

	@ToOverride
	override fun empty () {
		forEach { key, _ ->
			set(key, null)
		}
	}

}
