package ic.base.prim.float32.ext

/**
 * True for every NaN bit pattern, whatever its payload.
 */
inline fun Float.isNaN(): Boolean = java.lang.Float.isNaN(this)
