/*
 * Adapts a Kotlin MutableMap to the EditableMap interface and keeps the null key's value in a
 * separate field beside the wrapped map. Reads, writes, iteration and count all consult both
 * stores.
 */
package ic.struct.map.editable.fromkmap

import ic.ifaces.hascount.HasCount
import ic.struct.map.editable.BaseEditableMap
import ic.funs.effect.effect2.Effect2

internal class EditableMapFromMutableMap <Key, Value> (

		private val mutableMap : MutableMap<Key, Value>

) : BaseEditableMap<Key, Value>(), HasCount {


	private var nullValue : Value? = null

	override val count get() : Long = run {
		// For example, two entries in the wrapped map plus a stored null-key value give a count of
		// 3.
		if (nullValue != null) mutableMap.size + 1L
		else mutableMap.size.toLong()
	}


	override fun forEach (effect: Effect2<Key, Value>) {
		val nullValue = this.nullValue
		@Suppress("UNCHECKED_CAST")
		if (nullValue != null) effect(null as Key, nullValue)
		for ((key, value) in mutableMap) effect(key, value)
	}

	override fun empty () {
		mutableMap.clear()
		nullValue = null
	}

	override fun get (key: Key) : Value? {
		if (key == null) return this.nullValue
		else return mutableMap[key]
	}

	override fun set (key: Key, value: Value?) {
		if (key == null) this.nullValue = value
		else if (value == null) mutableMap.remove(key)
		else mutableMap[key] = value
	}


}
