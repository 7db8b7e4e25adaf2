package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("UNCHECKED_CAST", "NULLABLE_PROPERTY_TYPE", "UNUSED_VARIABLE")
fun <Key, Value> DefaultEditableMap<Key, Value>.addIntoGrid(key: Key, value: Value) {
    // The first pair with a null key is taken and no keys are compared, so the key must not
    // already be in the grid.
    val bucketIndex = getBucketIndex(key)
    val grid = grid!!
    val bucketOffset = bucketIndex * 16
    for (offset in 0 until 16 step 2) {
        val index = bucketOffset + offset
        val k = grid[index]
        val v = grid[index + 1]
        if (k == null) {
            setIntoBucket(bucketIndex, offset, key, value)
            return
        }
    }
    // Doubling never splits a bucket whose keys all share this key's hash, so it goes beside it.
    if (isBucketOfHash(bucketIndex, key)) { overflow.add(key); overflow.add(value); return }
    // Bucket is full: grow the grid and retry
    expandGrid()
    addIntoGrid(key, value)
}
