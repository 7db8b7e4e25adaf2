/*
 * Returns the larger of two or three values, or of a Float vararg list. On a tie the later
 * argument wins, so max(a, b) with equal values returns b.
 */
package ic.math.minmax

import ic.app.tier.Tier
import ic.app.tier.tier

// ========================== Binary ===========================


inline fun <T: Comparable<T>> max (a: T, b: T): T {
	return if (a > b) a
	else b
}


fun max (a: Int, b: Int): Int = if (a > b) a else b

fun max (a: Long, b: Long): Long = if (a > b) a else b
fun max (a: Float, b: Float): Float = if (a > b) a else b
fun max (a: Double, b: Double): Double = if (a > b) a else b


// ========================== Vararg ===========================


fun max (vararg values: Float) : Float {

	// Empty input is rejected only outside the Production tier; in Production an empty call falls
	// through and returns negative infinity.
	if (tier != Tier.Production && values.isEmpty()) throw AssertionError(null)

	var result = Float.NEGATIVE_INFINITY

	for (value in values) {
		// NaN never compares greater, so NaN entries are skipped.
		if (value > result) result = value
	}

	return result

}


// ========================== Triple ===========================


fun max (a: Int, b: Int, c: Int): Int {
	return if (a > b) {
		if (a > c) a else c
	} else {
		if (b > c) b else c
	}
}


// ========================= Mixed =============================


fun max (a: Int, b: Float): Float {
	return if (a.toFloat() > b) a.toFloat()
	else b
}
