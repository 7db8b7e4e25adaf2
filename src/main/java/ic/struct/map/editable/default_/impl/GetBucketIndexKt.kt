/*
 * Maps a hash or a key to its bucket by taking the absolute value modulo bucketsCount; for
 * example, -13 with 4 buckets gives 1.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap
import kotlin.math.absoluteValue

@PublishedApi
internal inline fun <Key, Value> DefaultEditableMap<Key, Value>.getBucketIndex(
    hashCode: Int
) = hashCode.absoluteValue % bucketsCount

@PublishedApi
internal inline fun <Key, Value> DefaultEditableMap<Key, Value>.getBucketIndex(
    key: Key
) = hashCodeOf(key).absoluteValue % bucketsCount
