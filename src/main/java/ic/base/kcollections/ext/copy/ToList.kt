/*
 * Copies an Iterable into a new DefaultEditableList in iteration order and returns it typed as the
 * ic List.
 */
package ic.base.kcollections.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> Iterable<Item>.copyToList(): List<Item> {
	@Suppress("UNCHECKED_CAST")
	var list = DefaultEditableList<Item>() as EditableList<Item>
	for (item in this) list.add(item)
	@Suppress("UNCHECKED_CAST")
	return list as List<Item>
}
