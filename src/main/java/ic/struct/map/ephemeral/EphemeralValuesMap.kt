/*
 * Stores each value inside an Ephemeral wrapper made by the subclass, so values can vanish while
 * their keys stay in the map. Reads unwrap the value and give null for gone values. Writes wrap
 * non-null values and pass null straight through. get and set trigger a sweep, at most once every
 * four minutes, that drops entries with gone values; forEach and count do not trigger it.
 */
package ic.struct.map.ephemeral

import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.map.editable.BaseEditableMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.value.Val
import ic.struct.value.ephemeral.Ephemeral
import ic.system.funs.getCurrentEpochTimeMs
import ic.funs.effect.effect2.Effect2

abstract class EphemeralValuesMap <Key, Value> : BaseEditableMap<Key, Value>() {

	protected abstract fun initEphemeralValue (value: Value) : Ephemeral<Value>

	private val map : EditableMap<Key, Ephemeral<Value>> = DefaultEditableMap()

	private var lastCleanUpTimeEpochMs = getCurrentEpochTimeMs()

	override fun get (key: Key) : Value? {
		cleanUpIfNeeded()
		return map[key]?.value
	}


	override fun set (key: Key, value: Value?) {
		cleanUpIfNeeded()
		// A null value is handed to the inner map unwrapped, and no wrapper is created.
		map[key] = value?.let { initEphemeralValue(it) }
	}


	override fun forEach (effect: Effect2<Key, Value>) {
		map.forEach { key, ephemeralValue ->
			effect(key, ephemeralValue.value ?: return@forEach)
		}
	}


	override val count : Long get() {
		// The key set's own count is used when it implements HasCount; otherwise the keys are
		// copied to a list and counted one by one.
		val keys : Collection<Key> = this.keys
		if (keys is HasCount) return keys.count
		// No known count: walk the keys and count them
		var count = 0L
		keys.toList().forEach { count++ }
		return count
	}



	override fun empty () {
		map.empty()
		// Clearing also restarts the sweep timer, so the next sweep waits a full four minutes.
		lastCleanUpTimeEpochMs = getCurrentEpochTimeMs()
	}


	private fun cleanUpIfNeeded () {

		val timeFromLastCleanUp = getCurrentEpochTimeMs() - lastCleanUpTimeEpochMs
		// 1000 * 60 * 4 = 240000 ms between sweeps.
		val maxDiff = 1000 * 60 * 4 //ms * s * 4 m

		if (timeFromLastCleanUp < maxDiff) return

		//TODO I think that Map is a bad thing for this, it should be something faster than a Map
		map.forEach { key, ephemeralValue ->
			if (ephemeralValue.value == null) {
				map[key] = null
			}
		}

		lastCleanUpTimeEpochMs = getCurrentEpochTimeMs()
	}


}
