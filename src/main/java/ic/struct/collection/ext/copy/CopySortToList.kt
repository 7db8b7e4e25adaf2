package ic.struct.collection.ext.copy

import ic.base.kcollections.ext.copy.copyToList
import ic.struct.collection.Collection
import ic.struct.list.List

/**
 * A new list of the items in ascending natural order.
 */
fun <Item : Comparable<Item>> Collection<Item>.copySortToList() : List<Item> {
	return copyToKotlinMutableList().also { it.sort() }.copyToList()
}
