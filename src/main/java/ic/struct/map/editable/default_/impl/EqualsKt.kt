/*
 * Compares a stored key with other through areKeysEqual after casting it; a null other is never
 * equal.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("UNCHECKED_CAST")
@PublishedApi
internal fun <Key, Value> DefaultEditableMap<Key, Value>.equals(
    other: Any?, key: Key
): Boolean {
    if (other == null) {
        return false
    } else {
        return areKeysEqual(other as Key, key)
    }
}
