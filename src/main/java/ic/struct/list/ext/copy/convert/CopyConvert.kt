package ic.struct.list.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list of the converted items, in order. A Skip thrown by convertItem drops that item.
 */
inline fun <Item, NewItem> List<Item>.copyConvert (
	@Skippable convertItem: (Item) -> NewItem
) : List<NewItem> {
	val list = DefaultEditableList<NewItem>()
	for (index in 0L until length) {
		try {
			list.add(convertItem(get(index)))
		} catch (skip: Skip) {}
	}
	list.freeze()
	return list
}
