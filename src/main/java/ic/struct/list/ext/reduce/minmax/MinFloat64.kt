/*
 * Returns the smallest Double that the mapper gives over the list. The first value seeds least,
 * and later values replace it only when strictly smaller, so [4.0, 1.5, 1.5] gives 1.5. An empty
 * list throws EmptyException; minFloat64 rethrows it as a RuntimeException, and minFloat64OrNull
 * returns null.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.minFloat64OrThrow (itemToFloat64 : (Item) -> Double) : Double {

	val length = length

	var isDefined = false
	var least = Double.POSITIVE_INFINITY

	for (i in 0L until length) {

		val float64 = itemToFloat64(get(i))

		if (isDefined) {
			if (float64 < least) {
				least = float64
			}
		} else {
			isDefined = true
			least = float64
		}
	}

	if (isDefined) return least
	else throw EmptyException
}

fun <Item> List<out Item>.minFloat64 (itemToFloat64 : (Item) -> Double) : Double {
	return try { minFloat64OrThrow(itemToFloat64) }
	catch (exception: EmptyException) { throw RuntimeException() }
}

fun <Item> List<out Item>.minFloat64OrNull (itemToFloat64 : (Item) -> Double) : Double? {
	return try { minFloat64OrThrow(itemToFloat64) } catch (exception: EmptyException) { null }
}
