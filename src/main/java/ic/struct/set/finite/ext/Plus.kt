/*
 * Builds unions as new editable sets: the receiver's items plus another collection's items or a
 * single item, with duplicates added once.
 */
package ic.struct.set.finite.ext

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

infix fun <Item : Any> FiniteSet<Item>.plus (other: Collection<Item>?): FiniteSet<Item> {

	// A null other returns the receiver itself, not a copy.
	if (other == null) return this

	val set = DefaultEditableSet<Item>()

	val list = (this as? List<Item>) ?: this.toList()

	for (index in 0L until list.length) set.addIfNotAlready(list.get(index))

	// A List other is read by index, and any other collection is copied to a list first.
	val otherList = if (other is List<Item>) other else other.toList()

	for (index in 0L until otherList.length) set.addIfNotAlready(otherList.get(index))

	return set

}


infix fun <Item : Any> FiniteSet<Item>.plus (item: Item): FiniteSet<Item> {

	val set = DefaultEditableSet<Item>()

	val list = (this as? List<Item>) ?: this.toList()

	for (index in 0L until list.length) set.addIfNotAlready(list.get(index))

	set.addIfNotAlready(item)

	return set

}
