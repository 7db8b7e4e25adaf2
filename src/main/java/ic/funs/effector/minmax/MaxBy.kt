/*
 * Finds the item whose itemToValue is greatest; when the effector yields nothing, maxByOrGet calls
 * its or function and maxByOr returns its or value.
 */
package ic.funs.effector.minmax

@Suppress("UNCHECKED_CAST")
inline fun <T, R: Comparable<R>> (((T) -> Any?) -> Any?).maxByOrGet (
        crossinline or: () -> T = { throw RuntimeException() },
        crossinline itemToValue: (T) -> R
): T {

    var result: T? = null
    // atLeastOne, rather than a null result, records whether any item was seen, so a null item can
    // still be returned.
    var atLeastOne = false

    invoke { item ->
        if (atLeastOne) {
            val current = result as T
            // Both values are recomputed on every comparison. Ties keep the earlier item.
            result = if (itemToValue(current).compareTo(itemToValue(item)) >= 0) current else item
        } else {
            result = item
            atLeastOne = true
        }
    }

    if (atLeastOne) return result as T
    return or()
}

@Suppress("UNCHECKED_CAST")
inline fun <T, R: Comparable<R>> (((T) -> Any?) -> Any?).maxByOr (
        or: T,
        crossinline itemToValue: (T) -> R
): T {

    var result: T? = null
    var atLeastOne = false

    invoke { item ->
        if (atLeastOne) {
            val current = result as T
            result = if (itemToValue(current).compareTo(itemToValue(item)) >= 0) current else item
        } else {
            result = item
            atLeastOne = true
        }
    }

    if (atLeastOne) return result as T
    return or
}
