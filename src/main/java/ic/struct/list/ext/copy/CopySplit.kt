/*
 * Splits a list into runs of consecutive items, and starts a new group whenever the predicate says
 * an item does not belong with the one just before it.
 */
package ic.struct.list.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<Item>.copySplit (areInSameGroup: (Item, Item) -> Boolean): List<List<Item>> {

	val result = DefaultEditableList<List<Item>>()

	lateinit var currentGroup: EditableList<Item>
	var lastItem: Item? = null
	var currentGroupInitialized = false
	var isFirstItem = true

	var i = 0L
	val length = length
	while (i < length) {

		val item = get (i)

		if (isFirstItem) {
			currentGroup = DefaultEditableList()
			currentGroupInitialized = true
			isFirstItem = false
		} else if (!areInSameGroup(lastItem as Item, item)) {
			result.add(currentGroup)
			currentGroup = DefaultEditableList()
		}

		currentGroup.add(item)
		lastItem = item

		i++

	}

	// This is false only for an empty list, which then gives an empty result rather than one empty
	// group.
	if (currentGroupInitialized) result.add(currentGroup)

	return result

}
