/*
 * Converts each item in iteration order into a new DefaultEditableList, leaves out any item whose
 * converter throws Skip, and returns the result typed as a List.
 */
package ic.base.kcollections.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item, NewItem> Iterable<Item>.copyConvertToList (

	@Skippable convertItemOrSkip: (Item) -> NewItem

) = DefaultEditableList<NewItem>().let { list ->

	for (item in this) try {
		list.add(
				convertItemOrSkip(item)
		)
	} catch (skip: Skip) {}

	list as List<NewItem>
}
