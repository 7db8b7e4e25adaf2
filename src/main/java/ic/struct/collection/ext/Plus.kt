/*
 * Concatenates two collections, or a collection and one item, into a new editable list. Counts
 * come from HasCount when offered and otherwise from walking a list copy.
 */
package ic.struct.collection.ext

import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

operator fun <Item : Any> Collection<Item>.plus (other: Collection<Item>)
: Collection<Item>
{
	// A count found by walking reads every item, so it costs a full pass over the collection.
	val otherCount = if (other is HasCount) other.count else {
		var count = 0L
		val countedList = if (other is List<Item>) other else other.toList()
		for (index in 0L until countedList.length) {
			countedList.get(index)
			count++
		}
		count
	}
	// When other is empty, the receiver itself is returned, not a copy, and likewise other is
	// returned when the receiver is empty.
	if (otherCount == 0L) return this
	val thisCount = if (this is HasCount) this.count else {
		var count = 0L
		val countedList = if (this is List<Item>) this else this.toList()
		for (index in 0L until countedList.length) {
			countedList.get(index)
			count++
		}
		count
	}
	if (thisCount == 0L) return other
	// Only when both sides hold items is a fresh list built, with the receiver's items first and
	// then other's, so [a] plus [b, c] gives [a, b, c].
	val list: EditableList<Item> = DefaultEditableList<Item>()
	val thisList = if (this is List<Item>) this else this.toList()
	for (index in 0L until thisList.length) {
		list.add(thisList.get(index))
	}
	val otherList = if (other is List<Item>) other else other.toList()
	for (index in 0L until otherList.length) {
		list.add(otherList.get(index))
	}
	return list
}

/**
 * Always copies the receiver into a new list and appends the item at the end, even when the
 * receiver is empty.
 */
operator fun <
	Item : Any,
	ItemSubClass1 : Item,
	ItemSubClass2 : Item
> Collection<ItemSubClass1>.plus (item: ItemSubClass2): Collection<Item> {
	val list: EditableList<Item> = DefaultEditableList<Item>()
	val thisList = if (this is List<ItemSubClass1>) this else this.toList()
	for (index in 0L until thisList.length) {
		list.add(thisList.get(index))
	}
	list.add(item)
	return list
}
