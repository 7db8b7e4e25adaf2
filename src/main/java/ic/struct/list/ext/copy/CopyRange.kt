/*
 * Copies indices from startIndex up to but excluding endIndex into a DefaultEditableList and
 * freezes it before returning.
 */
package ic.struct.list.ext.copy

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <Item> List<Item>.copyRange(
    startIndex: Long,
    endIndex: Long
): List<Item> {
    // Start 2 and end 5 give 3 items, and an end before the start gives an empty result.
    val resultLength = endIndex - startIndex
    val result = DefaultEditableList<Item>()
    for (indexInResult in 0L until resultLength) {
        // Items whose access throws Skip are left out
        try {
            result.add(get(startIndex + indexInResult))
        } catch (skip: Skip) { }
    }
    return result.also {
        it.freeze()
    }
}
