/*
 * Exposes a source finite map with each value converted on every read; keys and count come from
 * the source unchanged.
 */
package ic.struct.map.finite.convertvalues

import ic.struct.map.finite.BaseFiniteMap
import ic.struct.map.finite.FiniteMap

abstract class ConvertValuesFiniteMap<Key, Value, SourceValue: Any> (

) : BaseFiniteMap<Key, Value>() {


	protected abstract val sourceFiniteMap : FiniteMap<Key, SourceValue>


	protected abstract fun convertValue (sourceValue: SourceValue): Value


	override fun forEach (effect: (key: Key, value: Value) -> Unit) {
		sourceFiniteMap.forEach { key, value -> effect(key, convertValue(value)) }
	}


	override val keys get() = sourceFiniteMap.keys


	/**
	 * An absent key gives null without calling convertValue.
	 */
	override fun get (key: Key) = sourceFiniteMap[key]?.let(::convertValue)


	override val count get() = sourceFiniteMap.count


}
