/*
 * Merges a collection of finite sets into one new set that holds each distinct item once. It
 * visits the sets in outer order and the items in each set's list order.
 */
package ic.struct.collection.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

fun <Item> Collection<FiniteSet<Item>>.copyUnion (): FiniteSet<Item> {

	val mutableSet = DefaultEditableSet<Item>()

	fun collectItemsFromList(thisList: List<FiniteSet<Item>>) {
		for (setIndex in 0L until thisList.length) {
			val set = thisList[setIndex]
			// A set that also implements List is read in place; any other set goes through toList
			// to get an indexable copy.
			val items: List<Item> = when (set) {
				is List<*> -> set as List<Item>
				else -> set.toList()
			}
			for (itemIndex in 0L until items.length) {
				// Items shared across sets are added only once, so the sets {1,2} and {2,3} give
				// {1,2,3}.
				mutableSet.addIfNotAlready(items[itemIndex])
			}
		}
	}

	when (this) {
		is List<*> -> collectItemsFromList(this as List<FiniteSet<Item>>)
		else -> collectItemsFromList(toList())
	}

	return mutableSet

}
