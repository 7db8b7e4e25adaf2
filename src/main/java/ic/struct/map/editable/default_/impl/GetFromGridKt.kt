package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("UNCHECKED_CAST", "NULLABLE_PROPERTY_TYPE")
fun <Key, Value> DefaultEditableMap<Key, Value>.getFromGrid(key: Key): Value? {
    // Only the key's own bucket and the overflow are searched, since addIntoGrid and expandGrid
    // place each key in one of them.
    val bucketIndex = getBucketIndex(key)
    val grid = grid!!
    val bucketOffset = bucketIndex * 16
    for (offset in 0 until 16 step 2) {
        val index = bucketOffset + offset
        val entryKey = grid[index]
        val entryValue = grid[index + 1]
        if (entryKey != null) {
            if (areKeysEqual(entryKey as Key, key)) {
                return entryValue as Value?
            }
        }
    }
    indexInOverflow(key).let { if (it >= 0) return overflow[it + 1] as Value? }
    return null
}
