/*
 * Removes and returns the item at index, or null if the index is out of range.
 */
package ic.struct.list.editable.ext

import ic.base.throwables.IndexOutOfBoundsException
import ic.struct.list.editable.EditableList

fun <Item: Any> EditableList<Item>.removeOrNull (index: Long) = try {
	removeOrThrow(index)
} catch (e: IndexOutOfBoundsException) {
	null
}
