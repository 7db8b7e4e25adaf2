/*
 * Returns the smallest mapped Int; an empty array yields Int.MAX_VALUE, since the loop never runs.
 */
package ic.base.arr.ext

@Suppress("NOTHING_TO_INLINE")
inline fun <Item> Array<Item>.minInt32(itemToInt32: (item: Item) -> Int): Int {
    var result = Int.MAX_VALUE
    for (item in this) {
        val value = itemToInt32(item)
        if (value < result) {
            result = value
        }
    }
    return result
}
