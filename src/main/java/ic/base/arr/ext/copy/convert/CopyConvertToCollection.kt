/*
 * Converts each array item and gathers the results in a DefaultEditableList, returned as that same
 * object typed as Collection.
 */
package ic.base.arr.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.collection.Collection
import ic.struct.list.editable.default_.DefaultEditableList

@Suppress("UNCHECKED_CAST")
inline fun <SourceItem, NewItem> Array<SourceItem>.copyConvertToCollection(@Skippable convertItem: (SourceItem) -> NewItem): Collection<NewItem> =
        DefaultEditableList<NewItem>().let { resultStream ->
            forEach { item ->
                try {
                    // If convertItem throws Skip, add is never reached and the item is absent; 4
                    // items with 1 skipped give 3.
                    resultStream.add(convertItem(item))
                } catch (skip: Skip) {}
            }
            resultStream as Collection<NewItem>
        }
