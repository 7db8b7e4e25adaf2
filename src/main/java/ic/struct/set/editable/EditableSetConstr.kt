/*
 * Creates editable sets, each backed by a DefaultEditableSet.
 */
package ic.struct.set.editable

import ic.struct.set.editable.default_.DefaultEditableSet

fun <Item> EditableSet(): EditableSet<Item> =
	DefaultEditableSet<Item>()


fun <Item> EditableSet (iterable: Iterable<Item>): EditableSet<Item> {
	val set = DefaultEditableSet<Item>()
	// addIfNotAlready drops duplicates in the input instead of throwing, so a repeated item is
	// kept once.
	for (item in iterable) set.addIfNotAlready(item)
	return set
}


fun <Item> EditableSet(vararg items: Item): EditableSet<Item> {
	val set = DefaultEditableSet<Item>()
	items.forEach(set::addIfNotAlready)
	return set
}
