/*
 * Replaces the first item the predicate accepts with the result of replace. The three variants
 * differ only when nothing matches: one throws NotExistsException, one throws RuntimeException,
 * and one does nothing.
 */
package ic.struct.list.editable.ext

import ic.base.throwables.NotExistsException
import ic.struct.arr.ext.set
import ic.struct.list.editable.EditableList

@Throws(NotExistsException::class)
inline fun <Item: Any> EditableList<Item>.replaceOneOrThrowNotExists(
	predicate: (Item) -> Boolean,
	replace: (Item) -> Item
) {
	val length = length
	var index = 0L
	while (index < length) {
		val item = get(index)
		if (predicate(item)) {
			set(index, replace(item))
			// The loop stops at the first match, so later matching items stay unchanged.
			return
		} else index++
	}

	throw NotExistsException
}

@Throws(NotExistsException::class)
inline fun <Item: Any> EditableList<Item>.replaceOne (
	predicate: (Item) -> Boolean,
	replace: (Item) -> Item
) { try {
	replaceOneOrThrowNotExists(predicate, replace)
} catch (e: NotExistsException) {
	throw RuntimeException()
}}

inline fun <Item: Any> EditableList<Item>.replaceOneIfExists (
	predicate: (Item) -> Boolean,
	replace: (Item) -> Item
) { try {
	// Catches NotExistsException from the throwing variant, so an absent item leaves the list
	// untouched.
	replaceOneOrThrowNotExists(predicate, replace)
} catch (e: NotExistsException) {
	return
}}
