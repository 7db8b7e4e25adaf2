/*
 * Builds an anonymous EphemeralValuesMap whose wrappers come from the given createEphemeralValue
 * function.
 */
package ic.struct.map.ephemeral

import ic.struct.value.ephemeral.Ephemeral

fun <Key, Value> EphemeralValuesMap (
		createEphemeralValue: (Value) -> Ephemeral<Value>
) : EphemeralValuesMap<Key, Value> = object : EphemeralValuesMap<Key, Value>() {
	override fun initEphemeralValue (value: Value) = createEphemeralValue(value)
}
