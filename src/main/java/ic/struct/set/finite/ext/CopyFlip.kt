/*
 * Copies this set and toggles one item: removed if present, added if absent.
 */
package ic.struct.set.finite.ext

import ic.funs.effector.copy.toList
import ic.struct.list.List
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

fun <Item : Any> FiniteSet<Item>.copyFlip (item: Item): FiniteSet<Item> {

	val set = DefaultEditableSet<Item>()

	val list = (this as? List<Item>) ?: this.toList()

	for (index in 0L until list.length) set.add(list.get(index))

	// For {1, 2}, flipping 2 gives {1} and flipping 3 gives {1, 2, 3}.
	if (contains(item)) set.removeIfExists(item) else set.addIfNotAlready(item)

	return set

}
