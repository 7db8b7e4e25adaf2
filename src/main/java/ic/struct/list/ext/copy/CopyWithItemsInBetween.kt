package ic.struct.list.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

// Copies the list, putting a newly created item between every two neighbouring items
fun <Item, OldItem: Item, NewItem: Item> List<OldItem>.copy (
	initItemInBetween: () -> NewItem
): List<Item> {
	val result: EditableList<Item> = DefaultEditableList()
	var i = 0L
	val length = length
	while (i < length) {
		val item = get(i)
		// A new item goes before every item except the first, so 3 items give 5 and an empty list
		// stays empty.
		if (i > 0) result.add(initItemInBetween())
		result.add(item)
		++i
	}
	return result
}
