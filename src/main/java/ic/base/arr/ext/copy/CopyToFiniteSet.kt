/*
 * Copies array items in order into a new DefaultEditableSet via addIfNotAlready and returns that
 * same set typed as FiniteSet.
 */
package ic.base.arr.ext.copy

import ic.base.escape.skip.Skip
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

inline fun <Item> Array<Item>.copyToFiniteSet(): FiniteSet<Item> =
        DefaultEditableSet<Item>().let { resultStream ->
            forEach { item ->
                try {
                    // A Skip thrown here drops only this item; the loop goes on with the next.
                    resultStream.addIfNotAlready(item)
                } catch (skip: Skip) {}
            }
            resultStream as FiniteSet<Item>
        }
