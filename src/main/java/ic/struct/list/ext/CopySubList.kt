/*
 * Copies the items from index from up to, but not including, to into a new frozen list. An item
 * whose read or add throws Skip is left out, so the copy can be shorter than to - from.
 */
package ic.struct.list.ext

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<Item>.copySubList (from: Long, to: Long): List<Item> {
	val sublistLength = to - from
	val list: EditableList<Item> = DefaultEditableList()
	for (i in 0 until sublistLength) {
		val index = (i + from)
		try { list.add(this[index]) } catch (skip: Skip) {}
	}
	list.freeze()
	return list
}

fun <Item> List<Item>.copySubList(from: Int, to: Long) =

		copySubList(from.toLong(), to)
