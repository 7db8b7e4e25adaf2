package ic.struct.list.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.foreach.forEachIndexed

/**
 * A Skip thrown by convertItem drops that item; any other exception ends the loop and propagates.
 */
fun <Item, NewItem> List<Item>.copyConvertIndexed (
    @Skippable convertItem :(indexOfNewItem: Long, item: Item) -> NewItem
) :List<NewItem> {
    val list = DefaultEditableList<NewItem>()
    var indexOfNewItem = 0L
    forEachIndexed { _, item ->
        try {
            val newItem = convertItem(indexOfNewItem++, item)
            list.add(newItem)
        }
        catch (skip :Skip) { }
    }
    return list
}
