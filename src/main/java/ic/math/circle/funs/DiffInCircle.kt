/*
 * Signed shortest difference between two positions on a circle whose length is to - from; the Byte
 * overload first maps negative bytes into 0..255.
 */
package ic.math.circle.funs

import kotlin.math.abs

fun diffInCircle( a: Int, b: Int, from: Int, to: Int ): Int {

	var diff = a - b

	val range = to - from

	// E.g. a 350, b 10, range 360: the raw 340 exceeds 180, so it wraps to -20.
	if (abs(diff) > range / 2) if (diff < 0) diff += range else diff -= range

	return diff

}

fun diffInCircle( a: Byte, b: Byte, from: Int, to: Int ) = diffInCircle(
	if (a < 0) a + 256 else a.toInt(),
	if (b < 0) b + 256 else b.toInt(),
	from, to
).toByte()
