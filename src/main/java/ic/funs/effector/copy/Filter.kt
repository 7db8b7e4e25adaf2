/*
 * Builds a new editable list with only the elements for which condition returns true, in the order
 * the effector yields them.
 */
package ic.funs.effector.copy

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> (((Item) -> Any?) -> Any?).copyFilter(condition: (Item) -> Boolean): List<Item> {
    val result: EditableList<Item> = DefaultEditableList()
    this { item: Item -> if (condition(item)) result.add(item) }
    return result
}
