package ic.struct.map.finite.ext.copy

import ic.struct.map.finite.FiniteMap

/**
 * if receiver is [Mutable], this function will synchronize to receivers mutex
 */
fun <Key, Value : Any, SourceValue : Any> FiniteMap<Key, SourceValue>.copyConvertValues (
	convertValue: (SourceValue) -> Value
) : FiniteMap<Key, Value> {
	// The result is an editable map, returned under the read-only type.
	return copyConvertValuesToEditableMap(convertValue)
}
