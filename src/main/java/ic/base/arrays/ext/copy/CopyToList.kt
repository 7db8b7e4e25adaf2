package ic.base.arrays.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list of the array's items, in order.
 */
fun <Item> Array<out Item>.copyToList() : List<Item> {
	val list = DefaultEditableList<Item>()
	for (item in this) list.add(item)
	list.freeze()
	return list
}
