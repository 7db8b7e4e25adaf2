/*
 * Collects the elements into a new editable list in the order they are yielded.
 * toEditableListIfNotAlready does not copy a receiver that is already an EditableList.
 */
package ic.funs.effector.copy

import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> (((Item) -> Any?) -> Any?).toEditableList(): EditableList<Item> {
    val list: EditableList<Item> = DefaultEditableList()
    this { item: Item -> list.add(item) }
    return list
}

/**
 * When the cast branch is taken, the caller gets the receiver itself, so editing the result also
 * edits the source.
 */
inline fun <Item> (((Item) -> Any?) -> Any?).toEditableListIfNotAlready(): EditableList<Item> = if ((this is EditableList<*> )) this as EditableList<Item> else this.toEditableList()
