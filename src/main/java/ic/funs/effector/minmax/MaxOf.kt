/*
 * Returns the greatest itemToValue over an effector's items; when there are none, the or function
 * result or the or value is returned instead.
 */
package ic.funs.effector.minmax

import ic.base.escape.skip.Skip

@Suppress("UNCHECKED_CAST")
inline fun <T, R: Comparable<R>> (((T) -> Any?) -> Any?).maxOf (
        or: () -> R = { throw RuntimeException() },
        crossinline itemToValue: (T) -> R
): R {

    // Skip, thrown when there are no items, falls back to or
    return try {

        // The winning item is kept rather than its value, so itemToValue is applied to it once
        // more before returning.
        var result: T? = null
        var atLeastOne = false

        invoke { item ->
            if (atLeastOne) {
                val current = result as T
                // Ties keep the earlier item, so with values 3, 5, 5 the first 5 wins.
                result = if (itemToValue(current) >= itemToValue(item)) current else item
            } else {
                result = item
                atLeastOne = true
            }
        }

        if (!atLeastOne) throw Skip.instance

        // A Skip thrown by itemToValue, whether here or inside the loop, is caught in the same way
        // and also yields or.
        itemToValue(result as T)

    } catch (skip: Skip) {
        or()
    }
}

@Suppress("UNCHECKED_CAST")
inline fun <T, R: Comparable<R>> (((T) -> Any?) -> Any?).maxOf (
        or: R,
        crossinline itemToValue: (T) -> R
): R {

    // Skip, thrown when there are no items, falls back to or
    return try {

        var result: T? = null
        var atLeastOne = false

        invoke { item ->
            if (atLeastOne) {
                val current = result as T
                result = if (itemToValue(current) >= itemToValue(item)) current else item
            } else {
                result = item
                atLeastOne = true
            }
        }

        if (!atLeastOne) throw Skip.instance

        itemToValue(result as T)

    } catch (skip: Skip) {
        or
    }
}
