package ic.base.prim.float32.ext

import ic.base.prim.float64.Float64

/**
 * Widening is exact, so 0.1f becomes 0.10000000149011612, not 0.1.
 */
val Float.asFloat64: Float64
    get() = toDouble()
