/*
 * Squashes any real value into (-1, 1) with 1 - e^-x, mirrored for negatives, and denorm undoes it
 * with -ln(1 - x). Values at or below almostZero pass through unchanged in both directions.
 */
package ic.math.prob

import ic.math.funs.pow.pow
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

private val almostZero = 1.0 / 2.pow(16)
private val almostOne = 1.0 - 1.0 / 2L.pow(32)
/**
 * safeDenorm scales this linearly past almostOne, where ln(1 - x) would blow up, so its output
 * stays continuous at the threshold.
 */
private val veryLarge = denorm(almostOne)


fun norm (value: Float): Float = norm(value.toDouble()).toFloat()


fun norm (value: Double): Double {
	if (abs(value) <= almostZero) return value
	if (value < 0) return -norm(-value)
	return 1 - exp(-value)
}


fun denorm (value: Double): Double {
	if (abs(value) <= almostZero) return value
	return -if (value < 0) denorm(-value) else ln(1 - value)
}


fun safeDenorm (value: Double): Double {
	return if (abs(value) >= almostOne) {
		veryLarge * value / almostOne
	} else {
		denorm(value)
	}
}
