/*
 * Copies at most the first length items into a new DefaultEditableList, so a 5-item list with
 * limit 3 gives its first 3.
 */
package ic.struct.list.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item> List<Item>.copyLimit(length: Long): List<Item> = DefaultEditableList<Item>().also { result ->
    for (index in 0L until this@copyLimit.length) {
        val item = get(index)
        if (index >= length) break
        result.add(item)
    }
}

inline fun <Item> List<Item>.copyLimit(length: Int): List<Item> = copyLimit(length.toLong())
