package ic.base.prim.int64.ext

/**
 * Exact only up to 2^24 in magnitude; larger values are rounded.
 */
val Int64.asFloat32: Float32 get() = toFloat()
