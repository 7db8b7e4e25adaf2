package ic.base.prim.float32.ext

/**
 * Truncates toward zero; NaN gives 0, and out-of-range values clamp to Long bounds.
 */
val Float.asInt64: Long
    get() = toLong()
