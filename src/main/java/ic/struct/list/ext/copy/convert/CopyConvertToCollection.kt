/*
 * Converts each item, in order, into a new editable list that is returned as a Collection. An item
 * whose converter throws Skip is left out, and iteration continues.
 */
package ic.struct.list.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.foreach.forEach

fun <Item, NewItem> List<Item>.copyConvertToCollection (
    @Skippable convertItem :(item :Item) -> NewItem
) :Collection<NewItem> {
    val list = DefaultEditableList<NewItem>()
    forEach { item ->
        try {
            val newItem = convertItem(item)
            list.add(newItem)
        }
        catch (skip :Skip) { }
    }
    return list
}
