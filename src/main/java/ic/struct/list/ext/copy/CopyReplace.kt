/*
 * Copies the list into a new DefaultEditableList, putting newItem in place of every item for which
 * condition returns true and keeping the rest as they are.
 */
package ic.struct.list.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item> List<Item>.copyReplace(
    condition: (item: Item) -> Boolean,
    newItem: Item
): List<Item> = DefaultEditableList<Item>().also {
    for (index in 0L until length) {
        val item = get(index)
        it.add(if (condition(item)) newItem else item)
    }
}
