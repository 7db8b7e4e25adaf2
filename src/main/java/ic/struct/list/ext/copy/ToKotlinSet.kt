/*
 * Collects the list's items into a LinkedHashSet, which drops duplicates but keeps first-seen
 * order.
 */
package ic.struct.list.ext.copy

import ic.struct.list.List

fun <Item> List<Item>.toKotlinSet (): Set<Item> {
	val result = LinkedHashSet<Item>()
	var i = 0L
	val length = length
	while (i < length) { result.add(get(i)); ++i }
	return result
}
