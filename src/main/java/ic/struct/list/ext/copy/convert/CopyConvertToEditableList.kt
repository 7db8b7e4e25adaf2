/*
 * Builds a new editable list from the converted items in order, reading the source by index. Any
 * item whose converter throws Skip is left out.
 */
package ic.struct.list.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item, NewItem> List<Item>.copyConvertToEditableList (
    @Skippable convertItem :(item :Item) -> NewItem
) :EditableList<NewItem> {
    // Kept under a name so the source stays reachable inside apply, where this is the new list.
    val thisList = this
    return DefaultEditableList<NewItem>().apply {
        val list = this
        for (indexOfItem in 0L until thisList.length) {
            val item = thisList[indexOfItem]
            try {
                val newItem = convertItem(item)
                list.add(newItem)
            }
            catch (skip :Skip) { }
        }
    }
}
