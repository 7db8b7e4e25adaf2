/*
 * Returns the index of the first item that matches, or null when no item matches.
 */
package com.cyrolor.util

fun <T> Collection<T>.findIndexOf(predicate: (T) -> Boolean): Int? {
    for ((i, item) in withIndex()) {
        if (predicate(item)) return i
    }
    return null
}
