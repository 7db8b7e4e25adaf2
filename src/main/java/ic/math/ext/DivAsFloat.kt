/*
 * Float division of two Ints: 1.divAsFloat32(2) gives 0.5, not 0.
 */
package ic.math.ext

@Suppress("NOTHING_TO_INLINE")
inline fun Int.divAsFloat32(d: Int) = toFloat() / d
