/*
 * Builds a List in the same way as copyConvertIndexed: each item goes through an index-taking
 * converter, and a Skip drops that item.
 */
package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item, NewItem> Collection<Item>.copyConvertToListIndexed (
	convertItem: @Skippable (index: Long, item: Item) -> NewItem
) : List<NewItem> {

	val newCollection = DefaultEditableList<NewItem>()

	fun collectConvertedItems (thisList: List<Item>) {

		for (itemIndex in 0L until thisList.length) {
			val item = thisList[itemIndex]
			val newItem: NewItem
			// The index is the count kept so far, not itemIndex. With items a, b and c, if b is
			// skipped then c is passed index 1.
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
