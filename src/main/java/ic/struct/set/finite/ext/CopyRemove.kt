/*
 * Copies this set into a new editable set and removes one item, leaving the receiver unchanged.
 */
package ic.struct.set.finite.ext

import ic.base.throwables.NotExistsException
import ic.funs.effector.copy.toList
import ic.struct.list.List
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

@Throws(NotExistsException::class)
fun <Item : Any> FiniteSet<Item>.copyRemoveOrThrowNotExists (item: Item): FiniteSet<Item> {

	val set = DefaultEditableSet<Item>()

	val list = (this as? List<Item>) ?: this.toList()

	for (index in 0L until list.length) set.add(list.get(index))

	// removeOrThrowNotExists is the step the declared NotExistsException comes from.
	set.removeOrThrowNotExists(item)

	return set

}



fun <Item : Any> FiniteSet<Item>.copyRemoveIfExists (item: Item): FiniteSet<Item> {

	val set = DefaultEditableSet<Item>()

	val list = (this as? List<Item>) ?: this.toList()

	for (index in 0L until list.length) set.add(list.get(index))

	// Removing an absent item here leaves the copy equal to the receiver.
	set.removeIfExists(item)

	return set

}
