/*
 * Draws a random Int below a positive bound, and returns or() when the bound is zero or negative.
 */
package ic.math.rand.ext

import ic.math.rand.Random

inline fun Random.nextInt32(
	below: Int,
	or: () -> Int
) : Int {
	return if (below <= 0) or() else nextInt32(below)
}
