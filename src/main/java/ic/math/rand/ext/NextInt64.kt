/*
 * Draws a random Long below a positive bound, and returns or() when the bound is zero or negative.
 */
package ic.math.rand.ext

import ic.math.rand.Random

inline fun Random.nextInt64(
	below: Long,
	or: () -> Long
) : Long {
	return if (below <= 0) or() else nextInt64(below)
}
