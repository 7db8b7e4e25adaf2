package ic.struct.collection.ext.copy.convert

import ic.struct.collection.Collection

/**
 * A new Java ArrayList of the converted items, in the collection's order.
 */
inline fun <Item, NewItem> Collection<Item>.copyConvertToJvmArrayList (
	crossinline convertItem: (Item) -> NewItem
) : java.util.ArrayList<NewItem> {
	val list = java.util.ArrayList<NewItem>()
	invoke { item -> list.add(convertItem(item)) }
	return list
}
