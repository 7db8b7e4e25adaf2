/*
 * Reads the item at index 0; the variants differ only in what an empty list produces:
 * EmptyException, null, Skip, or the plain indexer's own failure. Each deprecated variant has the
 * same body as its replacement.
 */
package ic.struct.list.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.EmptyException
import ic.base.throwables.IndexOutOfBoundsException
import ic.struct.list.List

@Deprecated("Use firstOrThrow")
@get:Throws(EmptyException::class)
val <Item> List<Item>.firstOrThrowEmpty get() = try {
	getOrThrow(0L)
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	throw EmptyException
}

@get:Throws(EmptyException::class)
val <Item> List<Item>.firstOrThrow get() = try {
	getOrThrow(0L)
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	throw EmptyException
}

@Deprecated("Use first")
fun <Item> List<Item>.getFirstFun () = this[0]

/**
 * Uses the plain indexer, so on an empty list nothing is converted to EmptyException here.
 */
inline val <Item> List<Item>.first get() = this[0]

@Deprecated("Use firstOrNull")
fun <Item> List<Item>.getFirstOrNullFun () = try {
	getOrThrow(0L)
} catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
	null
}

val <Item> List<Item>.firstOrNull get() = try {
	getOrThrow(0L)
} catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
	null
}

/**
 * Throws the shared Skip.instance on an empty list, so a surrounding catch of Skip can drop the
 * item instead of failing.
 */
@Skippable @get:Throws(Skip::class) val <Item> List<Item>.firstOrSkip get() = try {
	getOrThrow(0L)
} catch (indexOutOfBounds: IndexOutOfBoundsException) {
	throw Skip.instance
}
