/*
 * Maps keys that are held through Ephemeral wrappers made by the subclass, so a key's wrapped
 * value can become null and its entry can later be dropped. Entries sit in a DefaultEditableMap
 * keyed by wrapper. They are found by the caller's key hash code plus an equality check on the
 * wrapped value. The null key's value lives in its own field. Each get, set, forEach and count
 * first calls cleanUpIfNeeded, which sweeps out entries with gone keys at most once every four
 * minutes.
 */
package ic.struct.map.ephemeral

import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.map.editable.BaseEditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.editable.default_.ext.findKeyOrNull
import ic.struct.value.ephemeral.Ephemeral
import ic.system.funs.getCurrentEpochTimeMs
import ic.funs.effect.effect2.Effect2

abstract class EphemeralKeysMap <Key, Value> : BaseEditableMap<Key, Value>(), HasCount {


	protected abstract fun createEphemeralKey (key: Any) : Ephemeral<Any>

	private val map = DefaultEditableMap<Ephemeral<Any>, Value>()

	private var nullValue : Value? = null

	private var lastCleanUpTimeEpochMs = getCurrentEpochTimeMs()


	override fun get (key: Key) : Value? {

		cleanUpIfNeeded()

		if (key == null) return nullValue
		else {

			val hashCode = key.hashCode()
			// The lookup narrows by the caller's hash code, and the lambda confirms the match by
			// comparing the wrapped key.
			val ephemeralKey = map.findKeyOrNull(hashCode) { it.value == key } ?: return null

			return map[ephemeralKey]
		}
	}


	override fun set (key: Key, value: Value?) {

		cleanUpIfNeeded()

		if (key == null) nullValue = value
		else {

			val hashCode = key.hashCode()
			val ephemeralKey = map.findKeyOrNull(hashCode) { it.value == key }

			if (ephemeralKey == null) {
				// A wrapper is created only when storing a non-null value, so removing an absent
				// key does nothing.
				if (value != null) map[createEphemeralKey(key)] = value
			}
			else {
				map[ephemeralKey] = value
			}
		}
	}


	override fun forEach (effect: Effect2<Key, Value>) {

		cleanUpIfNeeded()

		val nullValue = this.nullValue
		@Suppress("UNCHECKED_CAST")
		if (nullValue != null) effect(null as Key, nullValue)
		map.forEach { ephemeralKey, value ->
			val actualKey = ephemeralKey.value ?: return@forEach
			@Suppress("UNCHECKED_CAST")
			effect(actualKey as Key, value)
		}
	}


	override val count : Long get() {

		cleanUpIfNeeded()

		// This can include entries whose key went after the last sweep, since only the sweep
		// removes them.
		val count = map.count
		return if (nullValue != null) count + 1 else count
	}


	override fun empty () {
		nullValue = null
		map.empty()
	}


	private fun cleanUpIfNeeded () {

		val timeFromLastCleanUp = getCurrentEpochTimeMs() - lastCleanUpTimeEpochMs
		// 1000 * 60 * 4 = 240000 ms between sweeps.
		val maxDiff = 1000 * 60 * 4 //ms * s * 4 m

		if (timeFromLastCleanUp < maxDiff) return

		//TODO should we use something faster than a list?
		map.keys.toList().forEach { ephemeralKey ->
			if (ephemeralKey.value == null) {
				// Removal happens while walking a list copy of the keys, not the map itself.
				map[ephemeralKey] = null
			}
		}

		lastCleanUpTimeEpochMs = getCurrentEpochTimeMs()
	}


}
