/*
 * Passes each yielded element through convertItem and collects the results in a new list, which is
 * frozen before it is returned. An element whose conversion throws Skip is left out, so converting
 * 1, 2 and 3 where 2 throws Skip gives two results.
 */
package ic.funs.effector.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item, NewItem> (((Item) -> Any?) -> Any?).copyConvert(
        @Skippable convertItem: (Item) -> NewItem
): List<NewItem> {
    val result: EditableList<NewItem> = DefaultEditableList()
    this { item: Item ->
        try {
            result.add(convertItem(item))
        } catch (skip: Skip) {
            // Do nothing
        }
    }
    result.freeze()
    return result
}
