/*
 * Copies every element of the receiver into a new editable list and appends the given item at the
 * end, leaving the receiver itself unchanged.
 */
package ic.funs.effector.copy

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> (((Item) -> Any?) -> Any?).copyAdd(item: Item): List<Item> {
    val result: EditableList<Item> = DefaultEditableList()
    // The receiver is turned into a List so the loop can read by index; a receiver that is already
    // a List is read directly without copying.
    val source = this.toListIfNotAlready()
    val length = source.length
    for (index in 0L until length) {
        result.add(source.get(index))
    }
    result.add(item)
    return result
}
