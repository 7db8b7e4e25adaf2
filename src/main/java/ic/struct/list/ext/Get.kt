/*
 * Bounds-tolerant reads built on getOrThrow. Each one catches IndexOutOfBoundsException and
 * returns a fallback value, the result of a fallback lambda, or null, or else throws Skip; Int
 * indices are widened to Long first.
 */
package ic.struct.list.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.IndexOutOfBoundsException
import ic.struct.list.List

/**
 * The lambda runs only when the index is out of bounds, so a costly default is never computed for
 * a valid index.
 */
fun <Item> List<Item>.get (index: Long, or: () -> Item) = try {
	getOrThrow(index)
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	or()
}

/**
 * Because T is a subtype of R, the fallback may have a wider type than the items, and the result
 * is then typed R.
 */
fun <R, T: R> List<T>.get (index: Int, or: R) = try {
	getOrThrow(index.toLong())
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	or
}

fun <Item> List<Item>.get (index: Int, or: () -> Item) = try {
	getOrThrow(index.toLong())
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	or()
}

fun <R, T: R> List<T>.get (index: Long, or: R) = try {
	getOrThrow(index)
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	or
}

fun <Item> List<Item>.getOrNull (index: Long) = try {
	getOrThrow(index)
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	null
}

fun <Item> List<Item>.getOrNull (index: Int) = try {
	getOrThrow(index.toLong())
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	null
}

@Skippable @Throws(Skip::class) fun <Item> List<Item>.getOrSkip (index: Long) = try {
	getOrThrow(index)
} catch (outOfBounds: IndexOutOfBoundsException) {
	throw Skip.instance
}

/**
 * A null index returns null without reading the list.
 */
fun <Item> List<Item>.getOrNull (index: Long?) = if (index != null) try {
	getOrThrow(index)
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	null
} else
	null
