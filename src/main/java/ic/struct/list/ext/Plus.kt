package ic.struct.list.ext

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list: the items of this, then those of other.
 */
operator fun <Item> List<Item>.plus (other: List<Item>) : List<Item> {
	val result = DefaultEditableList<Item>()
	for (index in 0L until length) result.add(get(index))
	for (index in 0L until other.length) result.add(other.get(index))
	result.freeze()
	return result
}

/**
 * A new list: the items of this, then item.
 */
operator fun <Item> List<Item>.plus (item: Item) : List<Item> {
	val result = DefaultEditableList<Item>()
	for (index in 0L until length) result.add(get(index))
	result.add(item)
	result.freeze()
	return result
}
