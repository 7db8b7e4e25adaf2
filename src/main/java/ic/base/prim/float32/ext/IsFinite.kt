package ic.base.prim.float32.ext

import kotlin.math.abs

/**
 * NaN fails the comparison, so NaN and both infinities give false.
 */
fun Float.isFinite(): Boolean = abs(this) <= Float.MAX_VALUE
