/*
 * Ceiling of Double and Float values; NaN throws, and negative inputs just truncate, since
 * truncation toward zero already rounds them up.
 */
package ic.math.ext

inline val Double.ceilToInt64: Long get() {
	if (isNaN()) throw RuntimeException("value: $this")
	return if (this >= 0.0) {
		val value = -this
		val lower = value.toLong()
		// E.g. 2.3: value -2.3, lower -2, not whole, so 2 + 1 = 3.
		if (lower.toDouble() == value) -lower else -lower + 1
	} else toLong()
}

inline val Double.ceilToInt32 get() = ceilToInt64.toInt()






inline val Float.ceilToInt64 get() = toDouble().ceilToInt64

inline val Float.ceil: Float get() {
	val value = toDouble()
	if (value.isNaN()) throw RuntimeException("value: $value")
	return (if (value >= 0.0) {
		val value1 = -value
		val lower = value1.toLong()
		if (lower.toDouble() == value1) -lower else -lower + 1
	} else value.toLong()).toFloat()
}
