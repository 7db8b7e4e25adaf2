/*
 * Converts a 64-bit integer to a 32-bit float, rounding values above 2^24.
 */
package ic.base.prim.int64.ext

import ic.base.prim.int64.Int64
import ic.base.prim.float32.Float32

val Int64.asFloat32: Float32 get() = toFloat()
