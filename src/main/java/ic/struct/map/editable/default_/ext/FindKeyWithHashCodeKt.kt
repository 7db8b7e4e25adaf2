/*
 * Finds the first key with the given hash that passes predicate, or returns null. The null key is
 * tried first; then come the eight item fields, or, once a grid exists, one bucket plus every
 * overflow key.
 */
package ic.struct.map.editable.default_.ext

import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.editable.default_.impl.forEachInItems
import kotlin.math.absoluteValue

@Suppress("UNCHECKED_CAST", "NULLABLE_PROPERTY_TYPE")
inline fun <Key, Value> DefaultEditableMap<Key, Value>.findKeyOrNull(
    hashCode: Int, predicate: (Key) -> Boolean
): Key? {

    // A null key is treated as hashing to 0, and it counts as present only while nullValue is
    // non-null.
    if (hashCode == 0 && nullValue != null) {
        if (predicate(null as Key)) {
            return null
        }
    }

    if (grid == null) {

        forEachInItems { key, _ ->
            if (predicate(key)) return key
        }

    } else {

        // Example: hash -13 with 4 buckets picks bucket 1, so slots 16 to 31 are read.
        val bucketIndex = hashCode.absoluteValue % bucketsCount
        val grid = grid!!
        // Each bucket holds 16 slots: alternating key and value
        val bucketOffset = bucketIndex * 16
        // With a grid only this hash's bucket and the overflow are read.
        for (offset in 0 until 16 step 2) {
            val index = bucketOffset + offset
            val key = grid[index]
            val value = grid[index + 1]
            if (key != null) {
                value!!
                key as Key
                if (predicate(key)) {
                    return key
                }
            }
        }
        for (i in 0 until overflow.size step 2) if (predicate(overflow[i] as Key)) return overflow[i] as Key

    }

    return null
}
