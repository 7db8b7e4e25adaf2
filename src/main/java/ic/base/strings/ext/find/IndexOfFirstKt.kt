/*
 * Finds the index of the first character, from startIndex on, that satisfies a predicate.
 */
package ic.base.strings.ext.find

inline fun String.indexOfFirst(
    startIndex: Int = 0,
    or: () -> Int = { throw RuntimeException() },
    condition: (Char) -> Boolean
): Int {

    var i = startIndex
    while (i < length) {
        if (condition.invoke(this[i])) return i
        i++
    }
    // When nothing matches, the result comes from or, and the default or throws RuntimeException.
    return or.invoke()
}
