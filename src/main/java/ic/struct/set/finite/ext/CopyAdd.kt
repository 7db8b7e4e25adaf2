/*
 * Copies this set into a new editable set and adds one item, leaving the receiver unchanged.
 */
package ic.struct.set.finite.ext

import ic.base.throwables.AlreadyExistsException
import ic.funs.effector.copy.toList
import ic.struct.list.List
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

@Throws(AlreadyExistsException::class)
fun <Item : Any> FiniteSet<Item>.copyAddOrThrowAlreadyExists (item: Item): FiniteSet<Item> {

	val set = DefaultEditableSet<Item>()

	// A List receiver is read by index, and other receivers are copied to a list first.
	val list = (this as? List<Item>) ?: this.toList()

	for (index in 0L until list.length) set.add(list.get(index))

	// Unlike copyAddIfNotExists, this adds with addOrThrow, the step the declared
	// AlreadyExistsException comes from.
	set.addOrThrow(item)

	return set

}



fun <Item : Any> FiniteSet<Item>.copyAddIfNotExists (item: Item): FiniteSet<Item> {

	val set = DefaultEditableSet<Item>()

	val list = (this as? List<Item>) ?: this.toList()

	for (index in 0L until list.length) set.add(list.get(index))

	set.addIfNotAlready(item)

	return set

}
