/*
 * Returns the largest Float that the mapper gives over the list, reading each index from 0 until
 * length once. The first value always seeds greatest, so a list of only negative infinities still
 * yields a result. An empty list throws EmptyException, which maxFloat32 rethrows as a bare
 * RuntimeException and maxFloat32OrNull turns into null.
 */
package ic.struct.list.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
inline fun <Item> List<out Item>.maxFloat32OrThrow (itemToFloat32 : (Item) -> Float) : Float {

	val length = length

	var isDefined = false
	var greatest = Float.NEGATIVE_INFINITY

	for (i in 0L until length) {

		val float32 = itemToFloat32(get(i))

		if (isDefined) {
			if (float32 > greatest) {
				greatest = float32
			}
		} else {
			isDefined = true
			greatest = float32
		}
	}

	if (isDefined) return greatest
	else throw EmptyException
}

fun <Item> List<out Item>.maxFloat32 (itemToFloat32 : (Item) -> Float) : Float {
	return try { maxFloat32OrThrow(itemToFloat32) }
	catch (exception: EmptyException) { throw RuntimeException() }
}

fun <Item> List<out Item>.maxFloat32OrNull (itemToFloat32 : (Item) -> Float) : Float? {
	return try { maxFloat32OrThrow(itemToFloat32) } catch (exception: EmptyException) { null }
}
