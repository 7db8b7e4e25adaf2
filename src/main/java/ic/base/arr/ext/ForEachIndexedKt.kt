/*
 * Calls the action with each index and item, from index zero upward.
 */
package ic.base.arr.ext

inline fun <reified Item> Array<Item>.forEachIndexed(action: (index: Int, item: Item) -> Unit) {
	for (index in 0 until size) {
		action(index, get(index))
	}
}
