package ic.base.prim.float64.ext

import ic.base.prim.float64.Float64

/**
 * Truncates toward zero; NaN gives 0, and out-of-range values clamp to Int bounds.
 */
val Float64.asInt32: Int
    get() = toInt()
