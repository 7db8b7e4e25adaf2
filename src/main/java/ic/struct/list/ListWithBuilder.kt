/*
 * Runs the builder on a fresh DefaultEditableList, then calls freeze() and returns that list.
 */
package ic.struct.list

import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item : Any?> List(builder: EditableList<Item>.() -> Unit): List <Item> {
    val list: EditableList<Item> = DefaultEditableList()
    builder(list)
    list.freeze()
    return list
}
