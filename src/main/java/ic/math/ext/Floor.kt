/*
 * Floor of Double and Float values; NaN throws, non-negative inputs truncate, and negative inputs
 * are negated, truncated, then moved down by one unless already whole.
 */
package ic.math.ext

inline val Double.floorToInt64: Long get() {
	if (isNaN()) throw RuntimeException("value: $this")
	return if (this < 0) {
		val value = -this
		val lower = value.toLong()
		// E.g. -2.3 gives -3.
		if (lower.toDouble() == value) -lower else -lower - 1
	} else toLong()
}

@Suppress("NOTHING_TO_INLINE")
inline val Double.floorToInt32: Int get() = floorToInt64.toInt()





val Float.floor: Float get() {
	val v = toDouble()
	if (v.isNaN()) throw RuntimeException("value: $v")
	return (if (v < 0) {
		val value = -v
		val lower = value.toLong()
		if (lower.toDouble() == value) -lower else -lower - 1
	} else v.toLong()).toFloat()
}
