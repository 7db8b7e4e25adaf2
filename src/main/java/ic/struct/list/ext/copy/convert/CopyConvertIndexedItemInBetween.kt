/*
 * Converts each item into a new editable list and drops any item whose converter throws Skip. The
 * index passed to the converter counts kept items only.
 */
package ic.struct.list.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.foreach.forEachIndexed

// Inserts a fresh in-between item before every converted item except the first one.
fun <Item, NewItem> List<Item>.copyConvertIndexed (
    initItemInBetween :() -> NewItem,
    @Skippable convertItem :(indexOfNewItem: Long, item: Item) -> NewItem
) :List<NewItem> {
    val list = DefaultEditableList<NewItem>()
    var indexOfNewItem = 0L
    forEachIndexed { _, item ->
        try {
            val newItem = convertItem(indexOfNewItem, item)
            // The item is converted before this check, so a skipped item adds no separator. For a,
            // b, c with b skipped, the result is A, separator, C.
            if (indexOfNewItem > 0L) {
                list.add(initItemInBetween())
            }
            list.add(newItem)
            indexOfNewItem++
        }
        catch (skip :Skip) { }
    }
    return list
}
