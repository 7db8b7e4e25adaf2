/*
 * Gives a finite map its set-of-pairs behaviour on top of forEach and lookup by key. The keys and
 * values views wrap this map and are created once, on first use. Count, equality, hashing and text
 * output all work from keys, so they follow whatever forEach and lookup report.
 */
package ic.struct.map.finite

import ic.funs.effector.copy.toList
import ic.funs.effector.find.Found
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.collection.mapvalues.MapValues
import ic.struct.list.List
import ic.struct.set.finite.BaseFiniteSet
import ic.struct.set.finite.FiniteSet
import ic.struct.set.finite.mapkeys.MapKeys

abstract class BaseFiniteMap <Key, Value> : BaseFiniteSet<Pair<Key, Value>>(),
	FiniteMap<Key, Value>
{


	/**
	 * A pair is a member when the value looked up for its first element equals its second under
	 * ==.
	 */
	override operator fun contains(item: Pair<Key, Value>): Boolean {
		return this[item.first] == item.second
	}


	override fun invoke(effect: (Pair<Key, Value>) -> Any?) {
		forEach {
			key, value ->
			effect(key to value)
		}
	}


	private var keysField: FiniteSet<Key>? = null

	override val keys: FiniteSet<Key> get() {
		var keysField = this.keysField
		if (keysField == null) {
			keysField = MapKeys(map = this)
			this.keysField = keysField
		}
		return keysField
	}


	private var valuesField: Collection<Value>? = null

	override val values: Collection<Value> get() {
		var valuesField = this.valuesField
		if (valuesField == null) {
			valuesField = MapValues(map = this)
			this.valuesField = valuesField
		}
		return valuesField
	}


	/**
	 * Uses the keys' own count when they have one; otherwise it walks an indexed list of the keys,
	 * adding one per index.
	 */
	override val count: Long get() {
		val keys = this.keys
		if (keys is HasCount) return keys.count
		else {
			val keysList: List<*> = if (keys is List<*>) keys else keys.toList()
			var count = 0L
			for (index in 0L until keysList.length) {
				keysList.get(index)
				count++
			}
			return count
		}
	}


	/**
	 * Needs equal key sets, then walks this map's keys; throwing Found ends the walk at the first
	 * key whose two values differ, which makes the result false.
	 */
	override fun equals(other: Any?): Boolean {
		if (other is FiniteMap<*, *>) {
			val thisKeys = this.keys
			val otherKeys = other.keys
			if (thisKeys == otherKeys) {
				@Suppress("UNCHECKED_CAST")
				val otherMap = other as FiniteMap<Key, Value>
				val atLeastOneValueDiffers = try {
					thisKeys {
						key ->
						if (this[key] != otherMap[key]) {
							throw Found
						}
					}
					false
				} catch (found: Found) {
					true
				}
				return !atLeastOneValueDiffers
			}
		}
		return false
	}


	// Sum of the hash codes of the keys
	override fun hashCode(): Int {
		// Values play no part: keys hashing to 3 and 5 give 8, and a null key adds 0.
		var atLeastOneKeyChecked = false
		var hashCode = 0
		keys {
			key ->
			if (atLeastOneKeyChecked) {
				hashCode += key?.hashCode() ?: 0
			} else {
				hashCode = key?.hashCode() ?: 0
				atLeastOneKeyChecked = true
			}
		}
		return if (atLeastOneKeyChecked) hashCode else 0
	}


	/**
	 * Produces, e.g., "[ a: 1, b: 2 ]"; an empty map gives "[  ]".
	 */
	override fun toString() = buildString {
		append('[')
		append(' ')
		val keys = this@BaseFiniteMap.keys
		@Suppress("UNCHECKED_CAST")
		val keysList: List<Key> = if (keys is List<*>) keys as List<Key> else keys.toList()
		var first = true
		for (index in 0L until keysList.length) {
			val key = keysList.get(index)
			if (!first) {
				append(',')
				append(' ')
			}
			append("$key: ${this@BaseFiniteMap[key]}")
			first = false
		}
		append(' ')
		append(']')
	}


}
