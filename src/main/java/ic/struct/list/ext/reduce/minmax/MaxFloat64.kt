/*
 * Returns the largest Double that the mapper gives over the list, calling it once per index. An
 * empty list throws EmptyException; maxFloat64 rethrows it as a bare RuntimeException, and
 * maxFloat64OrNull returns null.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.maxFloat64OrThrow (itemToFloat64 : (Item) -> Double) : Double {

	val length = length

	var isDefined = false
	var greatest = Double.NEGATIVE_INFINITY

	for (i in 0L until length) {

		val float64 = itemToFloat64(get(i))

		if (isDefined) {
			// Any comparison with NaN is false, so a NaN first value is never replaced, and later
			// NaNs are skipped.
			if (float64 > greatest) {
				greatest = float64
			}
		} else {
			isDefined = true
			greatest = float64
		}
	}

	if (isDefined) return greatest
	else throw EmptyException
}

fun <Item> List<out Item>.maxFloat64 (itemToFloat64 : (Item) -> Double) : Double {
	return try { maxFloat64OrThrow(itemToFloat64) }
	catch (exception: EmptyException) { throw RuntimeException() }
}

fun <Item> List<out Item>.maxFloat64OrNull (itemToFloat64 : (Item) -> Double) : Double? {
	return try { maxFloat64OrThrow(itemToFloat64) } catch (exception: EmptyException) { null }
}
