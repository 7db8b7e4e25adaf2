package ic.base.prim.float32

import ic.base.prim.float64.Float64

fun Float32(float64: Float64): Float = float64.toFloat()

/**
 * Ints beyond 2^24 round, e.g. 16777217 becomes 16777216f.
 */
fun Float32(int32: Int): Float = int32.toFloat()
