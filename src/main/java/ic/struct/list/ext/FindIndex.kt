/*
 * Scans from index 0 for the first item that matches the predicate. findIndexOrThrow reports no
 * match with NotExistsException, which findIndex turns into a RuntimeException and findIndexOrNull
 * into null.
 */
package ic.struct.list.ext

import ic.base.throwables.NotExistsException
import ic.struct.list.List

@Throws(NotExistsException::class)
fun <Item> List<Item>.findIndexOrThrow (predicate: Item.() -> Boolean): Long {

	val length = length
	for (i in 0 until length)
		if (predicate(this[i]))
			return i
	throw NotExistsException

}

@Suppress("NOTHING_TO_INLINE")
inline fun <Item> List<Item>.findIndex (noinline predicate: Item.() -> Boolean): Long {
	return try { findIndexOrThrow(predicate) } catch (notExists: NotExistsException) {

		throw RuntimeException()
	}
}

fun <Item> List<Item>.findIndexOrNull (predicate: Item.() -> Boolean): Long? {
	return try { findIndexOrThrow(predicate) } catch (notExists: NotExistsException) {
		null
	}
}
