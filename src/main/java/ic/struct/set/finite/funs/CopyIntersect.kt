/*
 * Builds the intersection of two sets that may be null by keeping each item of a that b contains.
 * A null on either side gives the empty set.
 */
package ic.struct.set.finite.funs

import ic.funs.effector.copy.toList
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet
import ic.struct.set.finite.empty.EmptyFiniteSet

@Suppress("UNCHECKED_CAST")
fun <Item> copyIntersect (
	a: FiniteSet<Item>?,
	b: FiniteSet<Item>?
) : FiniteSet<Item> {
	if (a == null) return EmptyFiniteSet as FiniteSet<Item>
	if (b == null) return EmptyFiniteSet as FiniteSet<Item>
	val set = DefaultEditableSet<Item>()
	val list = a.toList()
	for (i in 0L until list.length) {
		val item = list[i]
		if (b.contains(item)) set.add(item)
	}
	return set
}
