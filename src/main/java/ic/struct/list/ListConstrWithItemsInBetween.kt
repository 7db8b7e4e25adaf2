/*
 * Interleaves length items with separators from initItemInBetween: length 3 fills 5 slots as
 * item(0), separator, item(1), separator, item(2). Length 0 gives no slots, and a Skip drops only
 * its own slot.
 */
package ic.struct.list

import ic.base.escape.skip.Skip
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item : Any> List(
    length: Int,
    initItemInBetween: () -> Item,
    initItem: (Int) -> Item
): List <Item> {

    val list: EditableList<Item> = DefaultEditableList()

    val listLength: Int = if (length == 0) 0 else length * 2 - 1

    for (index in 0 until listLength) {
        try {
            list.add(
                if (index % 2 == 0) initItem(index / 2)
                else initItemInBetween()
            )
        }
        catch (skip: Skip) {}
    }

    return list

}
