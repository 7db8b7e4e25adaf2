/*
 * Copies the collection into a Kotlin mutable list and sorts it ascending by a float key. The
 * result is returned as a List.
 */
package ic.struct.collection.ext.copy.sort

import ic.base.kcollections.ext.copy.copyToList
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToKotlinMutableList
import ic.struct.list.List

fun <Item> Collection<Item>.copySortByFloat32ToList(
        itemToFloat32: Item.() -> Float
): List<Item> {
	return copyToKotlinMutableList().also {
		it.sortWith(
				Comparator { itemA, itemB ->
					itemToFloat32(itemA) compareTo itemToFloat32(itemB)
				}
		)
	}.copyToList()
}
