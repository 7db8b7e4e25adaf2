package ic.base.prim.float32.ext

/**
 * Truncates toward zero; NaN gives 0, and out-of-range values clamp to Int bounds.
 */
val Float.asInt32: Int
    get() = toInt()
