/*
 * Widens an Int8 to a 64-bit float, and the conversion is exact.
 */
package ic.base.prim.int8

import ic.base.prim.float64.Float64

val Int8.asFloat64: Float64 get() = toDouble()
