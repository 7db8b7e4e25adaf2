/*
 * Two index setters forward to setOrThrow and turn its IndexOutOfBoundsException into a
 * RuntimeException whose message gives both length and index; the Int overload widens the index
 * first.
 */
package ic.struct.arr.ext

import ic.struct.arr.Array

operator fun <Item> Array<Item>.set (index: Long, value: Item) {
	try { setOrThrow(index, value) }
	catch (_: ic.base.throwables.IndexOutOfBoundsException) {
		throw RuntimeException("length: " + length + ", index: " + index)
	}
}

operator fun <Item> Array<Item>.set (index: Int, value: Item) {
	val index = index.toLong()
	try { setOrThrow(index, value) }
	catch (_: ic.base.throwables.IndexOutOfBoundsException) {
		throw RuntimeException("length: " + length + ", index: " + index)
	}
}
