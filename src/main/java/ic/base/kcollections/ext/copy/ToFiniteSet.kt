/*
 * Copies an Iterable into a new set through addIfNotAlready, so repeated input items never reach
 * plain add.
 */
package ic.base.kcollections.ext.copy

import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

@Suppress("UNCHECKED_CAST")

fun <Item> Iterable<Item>.copyToFiniteSet(): FiniteSet<Item> {
	var set = DefaultEditableSet<Item>() as EditableSet<Item>
	for (item in this) set.addIfNotAlready(item)
	return set as FiniteSet<Item>
}
