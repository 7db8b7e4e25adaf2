package ic.base.prim.float64.ext

import ic.base.prim.float64.Float64

/**
 * Keeps NaN payloads as they are, unlike doubleToLongBits, which normalises them.
 */
val Float64.rawBitsAsInt64: Long
    get() = java.lang.Double.doubleToRawLongBits(this)
