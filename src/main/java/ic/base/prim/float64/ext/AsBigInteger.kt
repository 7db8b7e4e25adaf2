package ic.base.prim.float64.ext

import ic.base.prim.float64.Float64
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Truncates toward zero, e.g. -2.7 gives -2; NaN or infinity throws.
 */
val Float64.asBigInteger: BigInteger
    get() = BigDecimal(toString()).toBigInteger()
