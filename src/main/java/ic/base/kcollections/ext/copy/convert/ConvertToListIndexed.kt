/*
 * Converts items into a new List and passes the converter a running index with each item; items
 * whose converter throws Skip are left out.
 */
package ic.base.kcollections.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item, NewItem> Iterable<Item>.copyConvertToListIndexed (

	@Skippable crossinline convertItemOrSkip: (
		indexInDstLine : Int,
		item         : Item
	) -> NewItem

) = DefaultEditableList<NewItem>().let { list ->

	var indexInDstList = 0

	for (item in this) {

		try {

			// After a skip the index runs ahead of the list size: if item 0 is skipped, item 1
			// gets index 1 but lands at list position 0.
			val newItem = convertItemOrSkip(indexInDstList, item)

			list.add(newItem)

		} catch (skip: Skip) {}

		// Advances for skipped items too
		indexInDstList++
	}

	list as List<NewItem>
}
