/*
 * Converts array items in order into a new DefaultEditableList, returned as the same object typed
 * as List.
 */
package ic.base.arr.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

inline fun <SourceItem, NewItem> Array<SourceItem>.copyConvertToList(
        @Skippable convertItem: (SourceItem) -> NewItem): List<NewItem>
{
    val resultStream = DefaultEditableList<NewItem>()
    forEach { item ->
        try {
            // A Skip from convertItem or add drops this item and the loop continues.
            resultStream.add(convertItem(item))
        } catch (skip: Skip) {}
    }
    return resultStream as List<NewItem>
}
