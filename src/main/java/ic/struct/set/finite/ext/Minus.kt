/*
 * Builds a new set of this set's items that other lacks.
 */
package ic.struct.set.finite.ext

import ic.funs.effector.copy.toList
import ic.struct.list.List
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

infix fun <Item : Any> FiniteSet<Item>.minus (other: FiniteSet<Item>?): FiniteSet<Item> {

	// A null other returns the receiver itself, not a copy.
	if (other == null) return this

	val set = DefaultEditableSet<Item>()

	val list = (this as? List<Item>) ?: this.toList()

	for (index in 0L until list.length) {

		val item = list.get(index)

		if (!other.contains(item)) set.add(item)

	}

	return set

}
