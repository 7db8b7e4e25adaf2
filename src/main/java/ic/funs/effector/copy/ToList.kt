/*
 * Copies the elements into an editable list, freezes it and returns it as a List.
 * toListIfNotAlready returns a receiver that is already a List without copying it.
 */
package ic.funs.effector.copy

import ic.struct.list.List
import ic.struct.list.editable.EditableList

fun <Item> (((Item) -> Any?) -> Any?).toList(): List<Item> {
    val list: EditableList<Item> = this.toEditableList()
    list.freeze()
    return list
}

inline fun <Item> (((Item) -> Any?) -> Any?).toListIfNotAlready(): List<Item> = if ((this is List<*> )) this as List<Item> else this.toList()
