/*
 * Finds the index of the item whose mapped Double is smallest, either throwing EmptyException on
 * an empty list or wrapping that in a RuntimeException. Ties keep the earliest index, because only
 * strictly smaller values replace the current minimum.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
fun <Item> List<out Item>.indexOfMinOrThrow (itemToValue: (Item) -> Double) : Long {
	val length = this.length
	var minValue = Double.POSITIVE_INFINITY
	var minIndex = 0L
	var empty = true

	for (index in 0L until length) {
		val item = this[index]
		val value = itemToValue(item)
		// The empty flag makes the first item win whatever its value, so a NaN first value sticks.
		// Example: values [NaN, 1.0] give 0, since 1.0 < NaN is false.
		if (empty || value < minValue) {
			minValue = value
			minIndex = index
			empty = false
		}
	}

	if (empty) throw EmptyException

	return minIndex
}


fun <Item> List<out Item>.indexOfMin (itemToValue: (Item) -> Double) : Long {
	try {
		val length = this.length
		var minValue = Double.POSITIVE_INFINITY
		var minIndex = 0L
		var empty = true

		for (index in 0L until length) {
			val item = this[index]
			val value = itemToValue(item)
			if (empty) {
				minValue = value
				minIndex = index
				empty = false
			}
			else if (value < minValue) {
				minValue = value
				minIndex = index
			}
		}

		if (empty) throw EmptyException

		return minIndex
	}
	catch (tr: EmptyException) { throw RuntimeException() }
}
