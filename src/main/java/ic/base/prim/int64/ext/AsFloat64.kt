/*
 * Converts to a 64-bit float, where values above 2^53 may lose precision.
 */
package ic.base.prim.int64.ext

import ic.base.prim.int64.Int64
import ic.base.prim.float64.Float64

val Int64.asFloat64: Float64 get() = toDouble()
