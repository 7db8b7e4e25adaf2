/*
 * Writes a pair into a bucket slot, where indexInBucket must be even; for example, bucket 2 and
 * slot 6 give the key index 38 and the value index 39.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("NULLABLE_PROPERTY_TYPE")
@PublishedApi
internal inline fun <Key, Value> DefaultEditableMap<Key, Value>.setIntoBucket(
    bucketIndex: Int,
    indexInBucket: Int,
    key: Key,
    value: Value
) {
    val grid = grid!!
    val i = bucketIndex * 16 + indexInBucket
    grid[i + 1] = value
    grid[i] = key
}
