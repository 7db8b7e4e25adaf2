/*
 * Finds the item with the smallest itemToValue; when the effector yields nothing, it falls back to
 * the or function or to the or value.
 */
package ic.funs.effector.minmax

@Suppress("UNCHECKED_CAST")
inline fun <Result, Item: Result, Value: Comparable<Value>> (((Item) -> Any?) -> Any?).minBy (
        or: () -> Result = { throw RuntimeException() },
        crossinline itemToValue: (Item) -> Value
): Result {

    var result: Item? = null
    var atLeastOne = false

    invoke { item ->
        if (atLeastOne) {
            val current = result as Item
            // With values 4, 2, 2 the negated compareTo keeps the first 2, since ties keep the
            // current item.
            result = if (-itemToValue(current).compareTo(itemToValue(item)) >= 0) current else item
        } else {
            result = item
            atLeastOne = true
        }
    }

    if (atLeastOne) return result as Result
    return or()
}

@Suppress("UNCHECKED_CAST")
inline fun <Result, Item: Result, Value: Comparable<Value>> (((Item) -> Any?) -> Any?).minBy (
        or: Result,
        crossinline itemToValue: (Item) -> Value
): Result {

    var result: Item? = null
    // atLeastOne, rather than a null check, tracks emptiness, so a null item can still be
    // returned.
    var atLeastOne = false

    invoke { item ->
        if (atLeastOne) {
            val current = result as Item
            result = if (-itemToValue(current).compareTo(itemToValue(item)) >= 0) current else item
        } else {
            result = item
            atLeastOne = true
        }
    }

    if (atLeastOne) return result as Result
    return or
}
