/*
 * Calls action on every entry that a lookup by the given hash could match. That is the null key
 * when the hash is 0, then all item fields, or in grid mode one bucket and the whole overflow
 * list.
 */
package ic.struct.map.editable.default_.ext

import ic.struct.map.editable.default_.DefaultEditableMap
import kotlin.math.absoluteValue

@Suppress("UNCHECKED_CAST")
inline fun <Key, Value> DefaultEditableMap<Key, Value>.forEach(
    hashCode: Int, action: (Key, Value) -> Unit
) {

    if (hashCode == 0 && nullValue != null) {
        action(null as Key, nullValue as Value)
    }

    if (grid == null) {

        // Item mode has no buckets, so all eight slots are visited whatever the hash.
        key0?.let { key -> action(key as Key, value0 as Value) }
        key1?.let { key -> action(key as Key, value1 as Value) }
        key2?.let { key -> action(key as Key, value2 as Value) }
        key3?.let { key -> action(key as Key, value3 as Value) }
        key4?.let { key -> action(key as Key, value4 as Value) }
        key5?.let { key -> action(key as Key, value5 as Value) }
        key6?.let { key -> action(key as Key, value6 as Value) }
        key7?.let { key -> action(key as Key, value7 as Value) }

    } else {

        val bucketIndex = hashCode.absoluteValue % bucketsCount
        val grid = grid!!
        // Each bucket holds 16 slots: alternating key and value
        val bucketOffset = bucketIndex * 16
        // Keys sit at even slots with each value right after its key, and an empty slot has a null
        // key.
        for (offset in 0 until 16 step 2) {
            val index = bucketOffset + offset
            val key = grid[index]
            val value = grid[index + 1]
            if (key != null) {
                action(key as Key, value!! as Value)
            }
        }
        overflow.toTypedArray().let { for (i in 0 until it.size step 2) action(it[i] as Key, it[i + 1] as Value) }

    }

}
