package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list of the converted items, in the collection's order. A Skip thrown by convertItem
 * drops that item.
 */
inline fun <Item, NewItem> Collection<Item>.copyConvert (
	@Skippable crossinline convertItem: (Item) -> NewItem
) : List<NewItem> {
	val list = DefaultEditableList<NewItem>()
	invoke { item ->
		try {
			list.add(convertItem(item))
		} catch (skip: Skip) {}
	}
	list.freeze()
	return list
}
