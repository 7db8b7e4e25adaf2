/*
 * Visits every occupied key and value pair in a grid, bucket by bucket, and skips null keys. The
 * overflow list is not read.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("UNCHECKED_CAST", "NULLABLE_PROPERTY_TYPE")
@PublishedApi
internal fun <Key, Value> DefaultEditableMap<Key, Value>.forEachInGrid(
    grid: Array<Any?> = this.grid!!, effect: (key: Key, value: Value) -> Unit
) {
    for (index in 0 until grid.size step 2) {
        val key = grid[index]
        if (key != null) {
            effect(key as Key, grid[index + 1] as Value)
        }
    }
}
