/*
 * Sets an array item, turning the checked out-of-bounds exception into its runtime form, which
 * carries the array's length and the bad index.
 */
package ic.struct.array.ext

import ic.base.throwables.IndexOutOfBoundsException
import ic.struct.array.Array

/**
 * An index outside the array throws IndexOutOfBoundsException.Runtime.
 */
operator fun <Item: Any> Array<Item>.set (index: Long, value: Item) {
	try {
		setOrThrowIndexOutOfBounds(index, value)
	} catch (e: IndexOutOfBoundsException) {
		throw IndexOutOfBoundsException.Runtime(length, index)
	}
}

/**
 * Int indexes widen to Long and take the same path.
 */
operator fun <Item: Any> Array<Item>.set (index: Int, value: Item) = set(index.toLong(), value)
