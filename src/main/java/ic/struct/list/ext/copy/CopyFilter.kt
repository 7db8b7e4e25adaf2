/*
 * Builds a new DefaultEditableList holding, in their original order, the items for which condition
 * returns true.
 */
package ic.struct.list.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item> List<Item>.copyFilter(
    condition: (item: Item) -> Boolean
): List<Item> = DefaultEditableList<Item>().also {
    for (index in 0L until length) {
        val item = get(index)
        if (condition(item)) it.add(item)
    }
}
