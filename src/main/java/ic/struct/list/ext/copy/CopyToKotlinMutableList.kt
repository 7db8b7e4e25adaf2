/*
 * Copies the items by index, in order, into a new ArrayList that callers may change freely.
 */
package ic.struct.list.ext.copy

import ic.struct.list.List

fun <Item> List<Item>.copyToKotlinMutableList (): MutableList<Item> {
	val result = ArrayList<Item>()
	var i = 0L
	val length = length
	while (i < length) { result.add(get(i)); ++i }
	return result
}
