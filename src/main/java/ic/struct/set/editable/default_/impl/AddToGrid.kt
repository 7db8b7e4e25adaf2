package ic.struct.set.editable.default_.impl

import ic.struct.set.editable.default_.DefaultEditableSet

import kotlin.math.abs

/**
 * Places item in the first empty slot of its bucket, without checking for duplicates.
 */
internal fun <Item> DefaultEditableSet<Item>.addToGrid (item: Item) {

    val bucketNumber = (abs(item.hashCode()) % bucketsCount)

    val g = grid!!

    // Each bucket holds 8 slots
    val i1 = bucketNumber * 8

    var i2 = 0
    while (i2 < 8) {
        val n = i1 + i2
        if (g[n] == null) {
            grid!![n] = item
            return
        }
        i2++
    }

    // Doubling never splits a bucket whose items all share this item's hash, so it goes beside it.
    if ((0 until 8).all { abs(g[i1 + it].hashCode()) == abs(item.hashCode()) }) { overflow.add(item); return }

    // Bucket is full: double the buckets count and rehash
    val oldGrid = grid!!
    // A full bucket doubles the bucket count, reinserts every item, then retries.
    bucketsCount *= 2
    grid = arrayOfNulls(bucketsCount * 8)

    rehashGrid@ for (item2 in oldGrid) {
        if (item2 == null) continue
        addToGrid(item2 as Item)
    }

    addToGrid(item)
}
