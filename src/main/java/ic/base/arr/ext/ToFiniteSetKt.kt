/*
 * Builds a DefaultEditableSet from an array, either directly or after mapping each item, and
 * passes every result to addIfNotAlready. The mapping overloads are inline, so convertItem runs in
 * the caller's frame and can throw Skip. The per-item catch then lets the loop go on to the next
 * item.
 */
package ic.base.arr.ext

import ic.base.escape.skip.Skip
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

// Items for which the conversion throws Skip are left out
inline fun <OldItem, NewItem>
Array<OldItem>.toFiniteSet(convertItem: (OldItem) -> NewItem): FiniteSet<NewItem> {
    val result = DefaultEditableSet<NewItem>()
    for (oldItem in this) {
        try {
            val newItem = convertItem(oldItem)
            // Conversion finishes before the add, so an item that throws Skip adds nothing; for
            // [a, b, c] with Skip thrown on b, only the results for a and c reach the set.
            result.addIfNotAlready(newItem)
        } catch (skip: Skip) {}
    }
    return result
}

inline fun <NewItem>
LongArray.toFiniteSet(
    convertItem: (Long) -> NewItem
): FiniteSet<NewItem> {
    val result = DefaultEditableSet<NewItem>()
    for (oldItem in this) {
        try {
            val newItem = convertItem(oldItem)
            result.addIfNotAlready(newItem)
        } catch (skip: Skip) {}
    }
    return result
}

/**
 * With no converter, a Skip can come only from addIfNotAlready, and that item is dropped.
 */
fun LongArray.toFiniteSet(): FiniteSet<Long> {
    val result = DefaultEditableSet<Long>()
    for (item in this) {
        try {
            result.addIfNotAlready(item)
        } catch (skip: Skip) {}
    }
    return result
}

fun <Item> Array<Item>.toFiniteSet(): FiniteSet<Item> {
    val result = DefaultEditableSet<Item>()
    for (item in this) {
        try {
            result.addIfNotAlready(item)
        } catch (skip: Skip) {}
    }
    return result
}
