/*
 * Returns true at the first item meeting the condition, without checking the rest; empty arrays
 * give false.
 */
package ic.base.arr.ext

fun <Item> Array<Item>.atLeastOne(condition: (Item) -> Boolean): Boolean {
	for (item in this) if (condition(item)) return true
	return false
}

fun ByteArray.atLeastOne(condition: (Byte) -> Boolean): Boolean {
	for (item in this) if (condition(item)) return true
	return false
}
