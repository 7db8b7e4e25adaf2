/*
 * Converts each item and packs the kept results into an Array sized to exactly their count. Items
 * whose converter throws Skip are dropped, and a non-List receiver is first copied with toList.
 */
package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * NewItem must be reified so Array(...) can build an array of that element type at run time, and
 * that requires the function to be inline.
 */
inline fun <Item, reified NewItem> Collection<Item>.copyConvertToArray (
	convertItem: @Skippable (item: Item) -> NewItem
) : Array<NewItem> {

	val list = DefaultEditableList<NewItem>()

	val thisList: List<Item> = when (this) {
		is List<*> -> this as List<Item>
		else -> toList()
	}

	for (itemIndex in 0L until thisList.length) {
		val item = thisList[itemIndex]
		val newItem: NewItem
		try { newItem = convertItem(item) }
		catch (skip: Skip) { continue }
		list += newItem
	}

	val newList = list.copyToList()

	return Array(newList.length.toInt()) { newList[it.toLong()] }

}
