/*
 * Converts elements as copyConvert does, leaving out those that throw Skip. The results are
 * gathered in a frozen list, and an Array of that length is filled from it index by index.
 */
package ic.funs.effector.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * NewItem is reified because creating the Array needs its element type at runtime. convertItem is
 * noinline because it is called inside a lambda that is handed to the receiver.
 */
inline fun <Item, reified NewItem> (((Item) -> Any?) -> Any?).copyConvertToArray(
        @Skippable noinline convertItem: (Item) -> NewItem
): Array<NewItem> {
    val list: EditableList<NewItem> = DefaultEditableList()
    this { item: Item ->
        try {
            list.add(convertItem(item))
        } catch (skip: Skip) {
        }
    }
    list.freeze()
    // The list length is a Long, so it is narrowed to Int for the array size.
    val length = list.length.toInt()
    return Array(length) { index -> list.get(index.toLong()) }
}
