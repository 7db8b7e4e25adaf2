/*
 * Builds a new editable list by passing each item, in list order, through a converter that may
 * throw Skip to leave that item out. A receiver that is not a List is first copied with toList so
 * it can be walked by Long index.
 */
package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item, NewItem> Collection<Item>.copyConvertIndexed (
	convertItem: @Skippable (index: Long, item: Item) -> NewItem
) : Collection<NewItem> {

	val newCollection = DefaultEditableList<NewItem>()

	fun collectConvertedItems (thisList: List<Item>) {

		for (itemIndex in 0L until thisList.length) {
			val item = thisList[itemIndex]
			val newItem: NewItem
			// The index passed is the number of items converted so far
			try { newItem = convertItem(newCollection.length, item) }
			catch (skip: Skip) { continue }
			newCollection.plusAssign(newItem)
		}

	}

	when (this) {
		is List<*> -> collectConvertedItems(this as List<Item>)
		else -> collectConvertedItems(toList())
	}

	return newCollection

}
