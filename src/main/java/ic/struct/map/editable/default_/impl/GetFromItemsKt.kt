/*
 * Looks up key among the eight item slots and returns its value, or null when no slot matches.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("UNCHECKED_CAST", "NULLABLE_PROPERTY_TYPE")
@PublishedApi
internal fun <Key, Value> DefaultEditableMap<Key, Value>.getFromItems(key: Key): Value? {
    return when {
        // Slots are checked in order and the first equal key wins. Empty slots are skipped, so
        // areKeysEqual never sees a null stored key.
        key0 != null && areKeysEqual(key0 as Key, key) -> value0 as Value?
        key1 != null && areKeysEqual(key1 as Key, key) -> value1 as Value?
        key2 != null && areKeysEqual(key2 as Key, key) -> value2 as Value?
        key3 != null && areKeysEqual(key3 as Key, key) -> value3 as Value?
        key4 != null && areKeysEqual(key4 as Key, key) -> value4 as Value?
        key5 != null && areKeysEqual(key5 as Key, key) -> value5 as Value?
        key6 != null && areKeysEqual(key6 as Key, key) -> value6 as Value?
        key7 != null && areKeysEqual(key7 as Key, key) -> value7 as Value?
        else -> null
    }
}
