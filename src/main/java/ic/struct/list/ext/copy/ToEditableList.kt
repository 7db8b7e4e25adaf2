/*
 * Copies a list, in order, into a new DefaultEditableList.
 */
package ic.struct.list.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<Item>.copyToEditableList (): EditableList<Item> {
	val result: EditableList<Item> = DefaultEditableList()
	var i = 0L
	val length = length
	while (i < length) { result.add(get(i)); i++ }
	return result
}

/**
 * Returns the same object when it is already editable, so later edits then change the original
 * list.
 */
fun <Item> List<Item>.copyToEditableListIfNotAlready () = if (this is EditableList<Item>) this else copyToEditableList()
