/*
 * Computes the largest Long that itemToInt64 yields over a list, starting the running maximum at
 * Long.MIN_VALUE. maxInt64OrThrowEmpty throws EmptyException when no item produced a value, and
 * maxInt64 turns that, or a null receiver, into the or fallback.
 */
package ic.struct.list.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
fun <Item> List<out Item>.maxInt64OrThrowEmpty(@Skippable itemToInt64: (item: Item) -> Long): Long {
    var maxInt64 = Long.MIN_VALUE
    var empty = true
    for (index in 0L until length) {
        val item = get(index)
        // Items for which itemToInt64 throws Skip are ignored
        try {
            val int64 = itemToInt64(item)
            if (int64 > maxInt64) maxInt64 = int64
            empty = false
        } catch (skip: Skip) { }
    }
    // True when the list is empty or every item was skipped.
    if (empty) throw EmptyException
    return maxInt64
}

fun <Item> List<out Item>?.maxInt64(
    or: Long,
    @Skippable itemToInt64: (item: Item) -> Long
): Long = try {
    this?.maxInt64OrThrowEmpty(itemToInt64) ?: throw EmptyException
} catch (e: EmptyException) {
    or
}
