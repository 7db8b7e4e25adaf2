package ic.struct.list.ext.copy

import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.List

/**
 * A new list of the same items in random order.
 */
fun <Item> List<Item>.copyShuffle() : List<Item> {
	val kotlinList = ArrayList<Item>(length.toInt())
	for (index in 0L until length) kotlinList.add(get(index))
	kotlinList.shuffle()
	return kotlinList.copyToList()
}
