/*
 * Filters a collection first, then maps the items that remain.
 */
package com.cyrolor.util

inline fun <T, R> Collection<T>.filterAndConvert(
    filter: (T) -> Boolean,
    convert: (T) -> R
): Collection<R> {

    return filter { filter(it) }.map { convert(it) }
}
