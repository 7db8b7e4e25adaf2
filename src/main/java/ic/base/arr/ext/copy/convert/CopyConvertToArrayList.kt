/*
 * Converts array items in order into a new ArrayList; any item whose conversion throws Skip is
 * left out.
 */
package ic.base.arr.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable

inline fun <SourceItem, NewItem> Array<SourceItem>.copyConvertToArrayList(@Skippable convertItem: (SourceItem) -> NewItem): ArrayList<NewItem> =
        ArrayList<NewItem>().let { resultStream ->
            forEach { item ->
                try {
                    // convertItem runs before the append, so a Skip leaves the list unchanged.
                    resultStream += convertItem(item)
                } catch (skip: Skip) {}
            }
            resultStream
        }
