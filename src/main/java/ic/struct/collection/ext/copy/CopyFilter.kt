package ic.struct.collection.ext.copy

import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list of the items meeting the condition, in the collection's order.
 */
inline fun <Item> Collection<Item>.copyFilter (crossinline condition: (Item) -> Boolean) : List<Item> {
	val list = DefaultEditableList<Item>()
	invoke { item -> if (condition(item)) list.add(item) }
	list.freeze()
	return list
}
