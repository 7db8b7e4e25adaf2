package ic.base.prim.int64.ext

/**
 * Exact only up to 2^53 in magnitude; larger values are rounded.
 */
val Int64.asFloat64: Float64 get() = toDouble()
