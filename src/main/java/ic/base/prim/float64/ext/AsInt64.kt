package ic.base.prim.float64.ext

import ic.base.prim.float64.Float64

/**
 * Truncates toward zero; NaN gives 0, and out-of-range values clamp to Long bounds.
 */
val Float64.asInt64: Long
    get() = toLong()
