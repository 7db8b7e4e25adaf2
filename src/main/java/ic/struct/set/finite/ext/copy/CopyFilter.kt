/*
 * Builds a new editable set containing only the source items that pass the condition.
 */
package ic.struct.set.finite.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

fun <Item> FiniteSet<Item>.copyFilter (
	condition: (Item) -> Boolean
) : FiniteSet<Item> {
	val set = DefaultEditableSet<Item>()
	val list = toList()
	for (i in 0L until list.length) {
		val item = list[i]
		// The condition runs once for each listed item, in list order.
		if (condition(item)) set.add(item)
	}
	return set
}
