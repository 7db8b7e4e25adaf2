/*
 * Copies a range of an object or byte array. The byte overloads check the range before copying and
 * differ only in how a bad range is reported: with a caller-given throwable, with a fallback array
 * from a lambda, with a runtime exception naming the length and index, or with the checked
 * IndexOutOfBoundsException.
 */
package ic.base.arr.ext

import ic.base.throwables.IndexOutOfBoundsException

@Deprecated("Use ic.base.arrays.ext.copy.copyRange")
fun <Item> Array<Item>.copyRange(from: Int, to: Int): Array<Item> {
	// No range checks here; copyOfRange itself rejects a bad range.
	return copyOfRange(fromIndex = from, toIndex = to)!!
}

@Deprecated("Use ic.base.arrays.bytes.ext.copy.copyRange")
@Throws(IndexOutOfBoundsException::class, Throwable::class)
fun ByteArray.copyRange(fromIndex: Int, toIndex: Int, orThrow: Throwable): ByteArray {
	try {
		// fromIndex must be below size, so from == size is rejected even for an empty range; for
		// example, size 4 with from 4 and to 4 fails, and so does any range on an empty array.
		if (fromIndex < 0 || fromIndex >= size) throw IndexOutOfBoundsException
		if (toIndex < 0 || toIndex > size) throw IndexOutOfBoundsException
		if (toIndex < fromIndex) throw IndexOutOfBoundsException
		return copyOfRange(fromIndex = fromIndex, toIndex = toIndex)!!
	} catch (indexOutOfBounds: IndexOutOfBoundsException) {
		// Every failing check ends here, so the caller only ever sees orThrow.
		throw orThrow
	}
}

@Deprecated("Use ic.base.arrays.bytes.ext.copy.copyRange")
fun ByteArray.copyRange(fromIndex: Int, toIndex: Int, or: () -> ByteArray): ByteArray {
	try {
		if (fromIndex < 0 || fromIndex >= size) throw IndexOutOfBoundsException
		if (toIndex < 0 || toIndex > size) throw IndexOutOfBoundsException
		if (toIndex < fromIndex) throw IndexOutOfBoundsException
		return copyOfRange(fromIndex = fromIndex, toIndex = toIndex)!!
	} catch (indexOutOfBounds: IndexOutOfBoundsException) {
		// The fallback is called only when a check fails, and its array is returned as is.
		return or()
	}
}

@Deprecated("Use ic.base.arrays.bytes.ext.copy.copyRange")
fun ByteArray.copyRange(fromIndex: Int, toIndex: Int): ByteArray {
	if (fromIndex < 0 || fromIndex >= size) {
		throw IndexOutOfBoundsException.Runtime(length = size, index = fromIndex)
	}
	if (toIndex < 0 || toIndex > size) {
		throw IndexOutOfBoundsException.Runtime(length = size, index = toIndex)
	}
	if (toIndex < fromIndex) {
		// toIndex equal to fromIndex passes here and gives an empty copy.
		throw IndexOutOfBoundsException.Runtime(
			length = size,
			index = toIndex,
			message = "Invalid range fromIndex: $fromIndex toIndex: $toIndex"
		)
	}
	return copyOfRange(fromIndex = fromIndex, toIndex = toIndex)!!
}

@Deprecated("Use ic.base.arrays.bytes.ext.copy.copyRange")
@Throws(IndexOutOfBoundsException::class)
fun ByteArray.copyRangeOrThrowIndexOutOfBounds(fromIndex: Int, toIndex: Int): ByteArray {
	if (fromIndex < 0 || fromIndex >= size) throw IndexOutOfBoundsException
	if (toIndex < 0 || toIndex > size) throw IndexOutOfBoundsException
	if (toIndex < fromIndex) throw IndexOutOfBoundsException
	return copyOfRange(fromIndex = fromIndex, toIndex = toIndex)!!
}
