/*
 * Copies the receiver's items in order into a new standard-library ArrayList, turning this
 * library's Collection into Kotlin's MutableList. A non-List receiver is first turned into a List
 * with toList.
 */
package ic.struct.collection.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.collection.Collection
import ic.struct.list.List

fun <Item> Collection<Item>.copyToKotlinMutableList (): kotlin.collections.MutableList<Item> {

	val list = ArrayList<Item>()

	fun collectItems (thisList: List<Item>) {
		for (itemIndex in 0L until thisList.length) list += thisList[itemIndex]
	}

	when (this) {
		is List<*> -> collectItems(thisList = this as List<Item>)
		else -> collectItems(thisList = toList())
	}

	return list

}
