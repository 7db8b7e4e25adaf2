package ic.base.prim.float64.ext

import ic.base.prim.float64.Float64

/**
 * Rounds to the nearest float; values beyond float range become infinity.
 */
val Float64.asFloat32: Float
    get() = toFloat()
