/*
 * Overwrites, in place, each item the predicate accepts with the replacer's result, leaving
 * positions and length unchanged.
 */
package ic.struct.list.editable

import ic.struct.arr.ext.set

inline fun <Item: Any> EditableList<Item>.replaceAll(
	predicate: (Item) -> Boolean,
	replacer: (Item) -> Item
) {
	val length = length
	for (index in 0L until length) {
		val item = get(index)
		if (predicate(item)) set(index, replacer(item))
	}
}
