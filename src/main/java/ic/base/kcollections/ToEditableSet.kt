/*
 * Copies any Iterable into a new DefaultEditableSet, adding items in iteration order.
 */
package ic.base.kcollections

import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

fun <Item> Iterable<Item>.toEditableSet(): EditableSet<Item> {
	val set: EditableSet<Item> = DefaultEditableSet()
	for (item in this) set.add(item)
	return set
}
