/*
 * Reinterprets the 64 bits as an IEEE 754 double without any numeric conversion.
 */
package ic.base.prim.int64.ext

import ic.base.prim.int64.Int64
import ic.base.prim.float64.Float64

val Int64.rawBitsAsFloat64: Float64 get() = Double.fromBits(this)
