/*
 * Restricts a number to a range. The floating versions keep both bounds inclusive and let NaN
 * through unchanged, since every comparison with it is false. The Int and Long versions treat the
 * upper bound as exclusive and return to - 1 at or above it. Mixed-type overloads convert their
 * bounds and delegate.
 */
package ic.math.ext

fun Double.clamp( from: Double, to: Double ): Double {
	if (this < from) return from
	if (this > to) return to
	return this
}


inline fun Double.clamp( from: Int, to: Double ) = clamp(from.toDouble(), to)






/**
 * Clamps to the unit interval [0, 1].
 */
fun Float.clamp(): Float {
	if (this < 0) return 0f
	if (this > 1) return 1f
	return this
}


/**
 * The default upper bound leaves only a lower limit.
 */
fun Float.clamp( from: Float, to: Float = Float.POSITIVE_INFINITY ): Float {
	if (this < from) return from
	if (this > to) return to
	return this
}


inline fun Float.clamp( from: Float, to: Int ) = clamp(from, to.toFloat())

inline fun Float.clamp( from: Int, to: Float = Float.POSITIVE_INFINITY ) = clamp(from.toFloat(), to)


inline fun Float.clamp( from: Int, to: Double ) = clamp(from.toFloat(), to.toFloat())


inline fun Float.clamp( from: Int, to: Int ) = clamp(from.toFloat(), to.toFloat())


inline fun Float.clamp( from: Int, to: Long ) = clamp(from.toFloat(), to.toFloat())


inline fun Float.clamp( from: Long, to: Long ) = clamp(from.toFloat(), to.toFloat())






@Suppress("NOTHING_TO_INLINE")
inline fun Int.clamp( from: Int, to: Int = Int.MAX_VALUE ): Int {
	// E.g. 10.clamp(0, 10) gives 9; the default Int.MAX_VALUE caps results at Int.MAX_VALUE - 1.
	return if (this < from) from else if (this >= to) to - 1 else this
}


inline fun Int.clamp( from: Int, to: Long ) = clamp(from, to.toInt())






@Suppress("NOTHING_TO_INLINE")
inline fun Long.clamp( from: Int, to: Int ): Long {
	val longFrom = from.toLong()
	val longTo = to.toLong()
	return if (this < longFrom) longFrom else if (this >= longTo) longTo - 1 else this
}


@Suppress("NOTHING_TO_INLINE")
inline fun  Long.clamp( from: Long, to: Long = Long.MAX_VALUE ): Long {
	return if (this < from) from else if (this >= to) to - 1 else this
}
