/*
 * Flattens a collection of collections into one new list, appending every inner item in outer
 * order and then inner order, with duplicates kept. Two overloads share the same body, and their
 * JvmName annotations give them distinct JVM names because both receivers erase to the same
 * Collection signature.
 */
package ic.struct.collection.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

@JvmName("copyJoinCollectionOfCollections")
fun <Item> Collection<Collection<Item>>.copyJoin (): List<Item> {

	val mutableList = DefaultEditableList<Item>()

	fun collectItemsFromList(thisList: List<Collection<Item>>) {
		for (collectionIndex in 0L until thisList.length) {
			val collection = thisList[collectionIndex]
			// An inner collection that is already a List is read directly by index; any other is
			// copied once with toList.
			val items: List<Item> = when (collection) {
				is List<*> -> collection as List<Item>
				else -> collection.toList()
			}
			for (itemIndex in 0L until items.length) {
				mutableList += items[itemIndex]
			}
		}
	}

	// The outer receiver is handled the same way: a List is walked in place, and anything else is
	// first turned into a list by toList.
	when (this) {
		is List<*> -> collectItemsFromList(this as List<Collection<Item>>)
		else -> collectItemsFromList(toList())
	}

	return mutableList

}

@JvmName("copyJoinCollectionOfLists")
fun <Item> Collection<List<Item>>.copyJoin (): List<Item> {

	val mutableList = DefaultEditableList<Item>()

	fun collectItemsFromList(thisList: List<List<Item>>) {
		for (collectionIndex in 0L until thisList.length) {
			val collection = thisList[collectionIndex]
			val items: List<Item> = when (collection) {
				is List<*> -> collection as List<Item>
				else -> collection.toList()
			}
			for (itemIndex in 0L until items.length) {
				mutableList += items[itemIndex]
			}
		}
	}

	when (this) {
		is List<*> -> collectItemsFromList(this as List<List<Item>>)
		else -> collectItemsFromList(toList())
	}

	return mutableList

}
