/*
 * Converts array items in order and puts each result into a new DefaultEditableSet, returned as
 * the same object typed as FiniteSet.
 */
package ic.base.arr.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

inline fun <SourceItem, NewItem> Array<SourceItem>.copyConvertToFiniteSet(
        @Skippable convertItem: (SourceItem) -> NewItem): FiniteSet<NewItem>
{
    val resultStream = DefaultEditableSet<NewItem>()
    forEach { item ->
        try {
            // Conversion runs first; a Skip from it or from addIfNotAlready drops only this item.
            resultStream.addIfNotAlready(convertItem(item))
        } catch (skip: Skip) {}
    }
    return resultStream as FiniteSet<NewItem>
}
