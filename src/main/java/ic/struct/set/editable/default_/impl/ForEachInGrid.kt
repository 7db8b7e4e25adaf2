/*
 * Runs action on each non-null slot of a grid, in slot order; the grid defaults to the set's own.
 */
package ic.struct.set.editable.default_.impl

import ic.struct.set.editable.default_.DefaultEditableSet

internal inline fun <Item> DefaultEditableSet<Item>.forEachInGrid (
    grid: Array<Any?> = this.grid!!,
    action: (item: Item) -> Unit
) {
    var i1 = 0
    val iEnd = grid.size
    while (i1 < iEnd) {
        val item = grid[i1]
        i1++
        if (item == null) continue
        action(item as Item)
    }
}
