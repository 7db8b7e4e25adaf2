/*
 * Copies the receiver's items in order into a fresh editable list, which callers may change
 * without affecting the source. A non-List receiver is first copied with toList so it can be
 * walked by index.
 */
package ic.struct.collection.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> Collection<Item>.copyToEditableList (): EditableList<Item> {

	val list = DefaultEditableList<Item>()

	fun copyItemsFromList (thisList: List<Item>) {
		for (itemIndex in 0L until thisList.length) list.plusAssign(thisList[itemIndex])
	}

	when (this) {
		is List<*> -> copyItemsFromList(this as List<Item>)
		else -> copyItemsFromList(thisList = toList())
	}

	return list

}
