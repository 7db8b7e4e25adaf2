/*
 * Builds a new DefaultEditableList with the same items in the same order by reading each index;
 * the item objects themselves are shared, not cloned.
 */
package ic.struct.list.editable.ext

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item: Any> EditableList<Item>.copy() : EditableList<Item> {
	val newList : EditableList<Item> = DefaultEditableList<Item>()
	val list = this as List<Item>
	val length = list.length
	for (index in 0L until length) newList.add(list.get(index))
	return newList
}
