/*
 * Builds a new DefaultEditableMap with the same keys and each value passed through convertValue.
 * For a Mutable receiver the whole copy runs while holding its mutex, and finally releases the
 * mutex even if convertValue throws.
 */
package ic.struct.map.finite.ext.copy

import ic.funs.effector.copy.toList
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap

/**
 * if receiver is [Mutable], this function will synchronize to receivers mutex
 */
fun <Key, NewValue : Any, SourceValue : Any> FiniteMap<Key, SourceValue>.copyConvertValuesToEditableMap (
	convertValue: (SourceValue) -> NewValue
) : EditableMap<Key, NewValue> {
	val map = DefaultEditableMap<Key, NewValue>()
	if (this is Mutable) {
		val mutex = mutex
		mutex.seize()
		try {
			// Keys are used as they are when they already form a List; otherwise they are copied
			// with toList so they can be read by index.
			val keys = keys.let { (it as? List<Key>) ?: it.toList() }
			val length = keys.length
			var l = 0L; while (l < length) {
				val key = keys[l]
				// A listed key with no value makes the !! throw.
				map.set(key, convertValue(get(key)!!))
				l++
			}
		} finally {
			mutex.release()
		}
		return map
	}
	val keys = keys.let { (it as? List<Key>) ?: it.toList() }
	val length = keys.length
	var l = 0L; while (l < length) {
		val key = keys[l]
		map.set(key, convertValue(get(key)!!))
		l++
	}
	return map
}
