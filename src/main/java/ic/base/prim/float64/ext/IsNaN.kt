package ic.base.prim.float64.ext

import ic.base.prim.float64.Float64

/**
 * Needed because NaN never compares equal, even to itself.
 */
inline fun Float64.isNaN(): Boolean = java.lang.Double.isNaN(this)

inline fun Float64.isNotNaN(): Boolean = isNaN().not()
