/*
 * Adds an item to the set's bucketed grid unless it is already there, throwing
 * AlreadyExistsException for a duplicate found in its bucket or in overflow.
 */
package ic.struct.set.editable.default_.impl

import ic.base.throwables.AlreadyExistsException
import ic.struct.set.editable.default_.DefaultEditableSet

import kotlin.math.abs

internal fun <Item> DefaultEditableSet<Item>.addToGridOrThrowAlreadyExists (item: Item) {

    val bucketNumber = (abs(item.hashCode()) % bucketsCount)

    val g = grid!!

    // Each bucket holds 8 slots
    val i1 = bucketNumber * 8

    var freeSlot = -1

    var i2 = 0
    while (i2 < 8) {
        val n = i1 + i2
        val item2 = g[n]
        // The scan keeps the first empty slot but runs on through all 8, so a duplicate in a later
        // slot still throws.
        if (item2 == null && freeSlot < 0) freeSlot = i2
        if (item2 == item) throw AlreadyExistsException
        i2++
    }

    if (item in overflow) throw AlreadyExistsException

    // With all 8 slots taken, the item goes to overflow when every occupant shares its hash;
    // otherwise the grid doubles and everything is rehashed.
    if (freeSlot < 0) {
        if ((0 until 8).all { abs(g[i1 + it].hashCode()) == abs(item.hashCode()) }) { overflow.add(item); return }
        val oldGrid = grid!!
        bucketsCount *= 2
        grid = arrayOfNulls(bucketsCount * 8)

        rehashGrid@ for (item2 in oldGrid) {
            if (item2 == null) continue
            addToGrid(item2 as Item)
        }

        addToGrid(item)
        return
    }

    grid!![i1 + freeSlot] = item
}
