/*
 * Removes, in place, the items the predicate accepts; the index advances only past kept ones,
 * since each removal shifts the next item down.
 */
package ic.struct.list.editable.ext

import ic.struct.list.editable.EditableList

inline fun <Item: Any> EditableList<Item>.removeAll (predicate: (Item) -> Boolean) {
	var index: Long = 0
	while (index < length) if (predicate(get(index))) remove(index) else index++
}
