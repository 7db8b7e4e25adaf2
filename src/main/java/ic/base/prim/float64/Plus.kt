package ic.base.prim.float64

/**
 * A null receiver is skipped: null + 2.0 gives 2.0.
 */
operator fun Float64?.plus(other: Float64): Float64 =
    if (this == null) other else this + other

/**
 * Null only when both operands are null.
 */
operator fun Float64?.plus(other: Float64?): Float64? =
    if (this != null && other != null) this + other
    else if (this != null && other == null) this
    else if (this == null && other != null) other
    else null
