/*
 * Copies array items in order into a new DefaultEditableList and returns that same list object
 * typed as List.
 */
package ic.base.arr.ext.copy

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

@Suppress("UNCHECKED_CAST")
inline fun <Item> Array<Item>.copyToList(): List<Item> =
        DefaultEditableList<Item>().let { resultStream ->
            forEach { item ->
                try {
                    // A Skip from add is swallowed, so this item is left out without stopping the
                    // copy.
                    resultStream.add(item)
                } catch (skip: Skip) {}
            }
            resultStream as List<Item>
        }
