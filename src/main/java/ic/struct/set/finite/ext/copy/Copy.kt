/*
 * Builds a separate editable set holding every item of the source, collected by first listing the
 * source's items.
 */
package ic.struct.set.finite.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

fun <Item> FiniteSet<Item>.copy() : FiniteSet<Item> {
	val set = DefaultEditableSet<Item>()
	this.toList().let { list ->
		for (i in 0L until list.length) set.add(list[i])
	}
	return set
}
