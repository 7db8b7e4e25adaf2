/*
 * Finds the smallest item by compare, negating its result so that the kept item is the one
 * comparing lower; or is called when there are none.
 */
package ic.funs.effector.minmax

@Suppress("UNCHECKED_CAST")
inline fun <Result, Item: Result> (((Item) -> Any?) -> Any?).min (
        or: () -> Result = { throw RuntimeException() },
        crossinline compare: (Item, other: Item) -> Int
): Result {

    var result: Item? = null
    var atLeastOne = false

    invoke { item ->
        if (atLeastOne) {
            val current = result as Item
            // Because -0 is 0, ties keep the earlier item.
            result = if (-compare(current, item) >= 0) current else item
        } else {
            result = item
            atLeastOne = true
        }
    }

    if (atLeastOne) return result as Result
    return or()
}
