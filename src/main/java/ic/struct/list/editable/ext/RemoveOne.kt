/*
 * Removes and returns the first item the predicate accepts. When none matches, removeOne returns
 * or(), which throws RuntimeException by default, and removeOneIfExists returns null.
 */
package ic.struct.list.editable.ext

import ic.struct.list.editable.EditableList

inline fun <Result: Any, Item: Result> EditableList<Item>.removeOne (
	or: () -> Result = { throw RuntimeException() },
	predicate: (Item) -> Boolean
) : Result {
	val length = length
	for (index in 0L until length) if (predicate(get(index))) return remove(index)
	return or()
}

inline fun <Item: Any> EditableList<Item>.removeOneIfExists (
	predicate: (Item) -> Boolean
) : Item? {
	val length = length
	for (index in 0L until length) if (predicate(get(index))) return remove(index)
	return null
}
