/*
 * Maps each item through a converter into a new finite set, leaving out items whose converter
 * throws Skip. A non-List receiver is first copied with toList so its items can be read in order
 * by Long index.
 */
package ic.struct.collection.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

fun <Item, NewItem> Collection<Item>.copyConvertToFiniteSet (
	convertItem: @Skippable (item: Item) -> NewItem
) : FiniteSet<NewItem> {

	val set = DefaultEditableSet<NewItem>()

	fun collectConvertedItems (thisList: List<Item>) {

		for (itemIndex in 0L until thisList.length) {
			val item = thisList[itemIndex]
			val newItem: NewItem
			try { newItem = convertItem(item) }
			catch (skip: Skip) { continue }
			// Equal converted values collapse into one, so two items that both map to 3 leave a
			// single 3 in the set.
			set.addIfNotAlready(newItem)
		}

	}

	when (this) {
		is List<*> -> collectConvertedItems(this as List<Item>)
		else -> collectConvertedItems(toList())
	}

	return set

}
