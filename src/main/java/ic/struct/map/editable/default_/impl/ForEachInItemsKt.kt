/*
 * Calls effect on each filled item slot, from key0 through key7 in order, and skips null keys.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("UNCHECKED_CAST", "NULLABLE_PROPERTY_TYPE")
@PublishedApi
internal inline fun <Key, Value> DefaultEditableMap<Key, Value>.forEachInItems(
    effect: (key: Key, value: Value) -> Unit
) {
    // Because this function is inline, a return inside effect leaves the caller, which
    // findKeyOrNull uses to stop at the first match.
    key0?.let { effect(it as Key, value0 as Value) }
    key1?.let { effect(it as Key, value1 as Value) }
    key2?.let { effect(it as Key, value2 as Value) }
    key3?.let { effect(it as Key, value3 as Value) }
    key4?.let { effect(it as Key, value4 as Value) }
    key5?.let { effect(it as Key, value5 as Value) }
    key6?.let { effect(it as Key, value6 as Value) }
    key7?.let { effect(it as Key, value7 as Value) }
}
