/*
 * Doubles bucketsCount and re-inserts every non-null slot of the old grid into a fresh array of
 * bucketsCount * 8 slots.
 */
package ic.struct.set.editable.default_.impl

import ic.struct.set.editable.default_.DefaultEditableSet

internal fun <Item> DefaultEditableSet<Item>.expandGrid () {
    val oldGrid = grid!!
    bucketsCount *= 2
    val newGrid = arrayOfNulls<Any?>(bucketsCount * 8)
    grid = newGrid
    rehashGrid@ for (item2 in oldGrid) {
        if (item2 == null) continue
        addToGrid(item2 as Item)
    }
}
