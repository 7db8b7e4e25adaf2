/*
 * Builds a frozen copy of the list with indices read from length - 1 down to 0. Any item whose
 * read or add throws Skip is left out.
 */
package ic.struct.list.ext

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<Item>.copyReverse (): List<Item> {
	val length = length
	val list: EditableList<Item> = DefaultEditableList()
	for (i in 0 until length) {
		val index = (length - 1 - i)
		try { list.add(this[index]) } catch (skip: Skip) {}
	}
	list.freeze()
	return list
}
