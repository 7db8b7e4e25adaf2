/*
 * Sorts a copy of the list, by natural order or by the given comparison, through a Kotlin mutable
 * list, so the original list keeps its order.
 */
package ic.struct.list.ext.copy

import ic.base.kcollections.ext.copy.copyToList
import ic.struct.list.List

fun <Item: Comparable<Item>> List<Item>.copySort (): List<Item> {
	val tempList = copyToKotlinMutableList(); tempList.sort(); return tempList.copyToList()
}

fun <Item> List<Item>.copySort (compareItems: (Item,Item) -> Int): List<Item> {
	val tempList = copyToKotlinMutableList(); tempList.sortWith({ a,b -> compareItems(a,b) }); return tempList.copyToList()
}
