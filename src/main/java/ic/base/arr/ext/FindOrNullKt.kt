/*
 * Returns the first item meeting the predicate, or null if none does.
 */
package ic.base.arr.ext

inline fun <reified Item> Array<Item>.findOrNull(predicate: Item.() -> Boolean): Item? {
	for (item in this) {
		if (item.predicate()) {
			return item
		}
	}
	return null
}
