/*
 * Returns the smallest Float that the mapper gives over the list, with the first value seeding
 * least whatever it is. An empty list throws EmptyException, and minFloat32 rethrows it as a bare
 * RuntimeException.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.minFloat32OrThrow (itemToFloat32 : (Item) -> Float) : Float {

	val length = length

	var isDefined = false
	var least = Float.POSITIVE_INFINITY

	for (i in 0L until length) {

		val float32 = itemToFloat32(get(i))

		if (isDefined) {
			if (float32 < least) {
				least = float32
			}
		} else {
			isDefined = true
			least = float32
		}
	}

	if (isDefined) return least
	else throw EmptyException
}

@Throws(EmptyException::class)
fun <Item> List<out Item>.minFloat32 (itemToFloat32 : (Item) -> Float) : Float {
	return try { minFloat32OrThrow(itemToFloat32) }
	catch (exception: EmptyException) { throw RuntimeException() }
}
