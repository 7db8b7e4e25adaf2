/*
 * Returns the largest mapped Int; an empty array yields Int.MIN_VALUE, since the loop never runs.
 */
package ic.base.arr.ext

@Suppress("NOTHING_TO_INLINE")
inline fun <Item> Array<Item>.maxInt32(itemToInt32: (item: Item) -> Int): Int {
    var result = Int.MIN_VALUE
    for (item in this) {
        val value = itemToInt32(item)
        if (value > result) {
            result = value
        }
    }
    return result
}
