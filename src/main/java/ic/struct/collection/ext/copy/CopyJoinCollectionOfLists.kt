package ic.struct.collection.ext.copy

import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list: the items of each list in turn.
 */
fun <Item> Collection<List<Item>>.copyJoinCollectionOfLists() : List<Item> {
	val result = DefaultEditableList<Item>()
	invoke { list -> for (index in 0L until list.length) result.add(list[index]) }
	result.freeze()
	return result
}
