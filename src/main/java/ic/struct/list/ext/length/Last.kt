/*
 * Extensions that return the last item of a list, all going through lastOrThrowEmpty and differing
 * only in what an empty list yields: a fallback lambda, a fallback value, a RuntimeException, or
 * null.
 */
package ic.struct.list.ext.length

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Throws
import ic.base.throwables.EmptyException
import ic.struct.list.List

/**
 * The fallback lambda runs only when length is zero, and R lets the fallback be a supertype of the
 * item type.
 */
fun <R, T: R> List<out T>.last (or: () -> R) : R {
	if (length == 0L) {
		return or()
	}
	else {
		try {
			return lastOrThrowEmpty
		}
		catch (tr: EmptyException) { throw RuntimeException() }
	}
}


fun <R, T: R> List<out T>.last (or: R) : R {
	if (length == 0L) {
		return or
	}
	else {
		try {
			return lastOrThrowEmpty
		}
		catch (tr: EmptyException) { throw RuntimeException() }
	}
}


val <Item> List<out Item>.last : Item get() {
	if (length == 0L) throw RuntimeException()
	try {
		return lastOrThrowEmpty
	}
	catch (tr: EmptyException) { throw RuntimeException() }
}


val <Item> List<out Item>.lastOrNull : Item? get() {
	// No length check is done here, so emptiness is detected only through the EmptyException from
	// lastOrThrowEmpty.
	return try { lastOrThrowEmpty } catch (tr: EmptyException) { null }
}


inline val <Item> List<out Item>.lastOrThrowEmpty : Item
	@Throws(EmptyException::class) get() {
		val length = this.length
		if (length == 0L) throw EmptyException
		// Sanity check, skipped in production
		if (tier != Tier.Production && length <= 0L) throw AssertionError(null)
		return get(length - 1L)
	}
