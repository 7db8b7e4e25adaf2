/*
 * Converts array items in order into a new DefaultEditableList, passing each conversion a running
 * index alongside the item.
 */
package ic.base.arr.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <SourceItem, NewItem> Array<SourceItem>.copyConvertToListIndexed(@Skippable convertItem: (Int, SourceItem) -> NewItem): List<NewItem> =
        DefaultEditableList<NewItem>().let { resultStream ->
            // The index counts only items that were not skipped
            var i = 0
            forEach { item ->
                try {
                    resultStream.add(convertItem(i, item))
                    // i rises only after add returns, so for items a, b, c with b skipped, a gets
                    // 0 and c gets 1.
                    i++
                } catch (skip: Skip) {}
            }
            // The list is frozen before it is returned, unlike the other converters here.
            resultStream.freeze()
            resultStream as List<NewItem>
        }
