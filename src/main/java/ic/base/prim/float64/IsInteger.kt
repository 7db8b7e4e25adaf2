package ic.base.prim.float64

/**
 * Goes through Long: NaN, infinities and huge values like 1e20 return false.
 */
fun Float64.isInteger(): Boolean = toLong().toDouble() == this
