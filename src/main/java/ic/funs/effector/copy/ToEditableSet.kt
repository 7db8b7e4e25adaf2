/*
 * Collects the elements into a new editable set, calling addIfNotAlready for each element in the
 * order they are yielded.
 */
package ic.funs.effector.copy

import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

fun <Item> (((Item) -> Any?) -> Any?).toEditableSet(): EditableSet<Item> {
    val set: EditableSet<Item> = DefaultEditableSet()
    this { item: Item -> set.addIfNotAlready(item) }
    return set
}
