/*
 * Converts each item into a new editable set. Values that are equal after conversion are added
 * once, and an item whose converter throws Skip is left out.
 */
package ic.struct.list.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.ext.foreach.forEach
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

fun <Item, NewItem : Any> List<Item>.copyConvertToEditableSet (
    @Skippable convertItem :(item :Item) -> NewItem
) :EditableSet<NewItem> {
    return DefaultEditableSet<NewItem>().also { set ->
        forEach { item ->
            try {
                set.addIfNotAlready(convertItem(item))
            }
            catch (skip :Skip) { }
        }
    }
}
