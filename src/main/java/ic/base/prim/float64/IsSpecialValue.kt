package ic.base.prim.float64

/**
 * True for NaN and both infinities; every finite value returns false.
 */
fun Float64.isSpecialValue(): Boolean {
    if (isNaN()) return true
    if (this == Float64.POSITIVE_INFINITY) return true
    if (this == Float64.NEGATIVE_INFINITY) return true

    return false
}
