/*
 * round ties to even via Math.rint (2.5 gives 2.0); the integer forms round ties up (2.5 gives 3).
 */
package ic.math.ext

import kotlin.math.roundToInt
import kotlin.math.roundToLong

inline val Float.round: Float get() = Math.rint(toDouble()).toFloat()


inline val Float.roundAsInt32: Int get() = roundToInt()
inline val Float.roundAsInt64: Long get() = roundToLong()


@Suppress("NOTHING_TO_INLINE")
inline val Double.roundAsInt32: Int get() = roundToInt()
