/*
 * Doubles the bucket count and reinserts every old grid entry. bucketsCount must change first,
 * because addIntoGrid computes buckets from it.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("NULLABLE_PROPERTY_TYPE")
inline fun <Key, Value> DefaultEditableMap<Key, Value>.expandGrid() {
    val oldGrid = grid!!
    bucketsCount *= 2
    grid = arrayOfNulls(bucketsCount * 16)
    forEachInGrid(oldGrid) { key, value ->
        addIntoGrid(key, value)
    }
}
