/*
 * Copies the receiver's items in order into a new editable list and returns it typed only as a
 * read-only List. A non-List receiver is first copied with toList before being walked by Long
 * index.
 */
package ic.struct.collection.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> Collection<Item>.copyToList (): List<Item> {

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
