/*
 * Finds the list item whose mapped Double is largest, in one pass over indices 0 until length with
 * one mapper call per item. Ties keep the earliest item, so values [3.0, 7.5, 7.5] return the item
 * at index 1. An empty list throws EmptyException, which findMaxByFloat64 turns into a bare
 * RuntimeException.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.findMaxByFloat64OrThrowEmpty (itemToFloat64 : (Item) -> Double) : Item {

	val length = length

	var isDefined = false
	var greatest: Item? = null
	var greatestFloat64: Double = Double.NEGATIVE_INFINITY

	for (i in 0L until length) {
		val item = get(i)
		val float64 = itemToFloat64(item)
		if (isDefined) {
			if (float64 > greatestFloat64) {
				greatest = item
				greatestFloat64 = float64
			}
		} else {
			// The flag marks that a result exists, so a first value of negative infinity or a null
			// item still counts.
			isDefined = true
			greatest = item
			greatestFloat64 = float64
		}
	}

	if (isDefined) {
		// Item may itself be nullable, so the cast is what turns greatest back into Item, and it
		// can hold null.
		@Suppress("UNCHECKED_CAST")
		return greatest as Item
	} else throw EmptyException
}

@Throws(EmptyException::class)
fun <Item> List<out Item>.findMaxByFloat64 (itemToFloat64 : (Item) -> Double) : Item {
	return try {
		findMaxByFloat64OrThrowEmpty(itemToFloat64)
	} catch (exception: EmptyException) {
		throw RuntimeException()
	}
}
