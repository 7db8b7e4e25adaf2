/*
 * Copies the items for which the predicate is true into a new array, keeping their order.
 */
package ic.base.arr.ext

import java.util.ArrayList

inline fun <reified Item> Array<Item>.copyFilter(predicate: Item.() -> Boolean): Array<Item> {
	val list = ArrayList<Item>()
	for (item in this) {
		if (item.predicate()) {
			list.add(item)
		}
	}
	return list.toTypedArray()
}
