package ic.base.prim.float64.ext

import ic.base.prim.float64.Float64
import java.math.BigDecimal

/**
 * Null for NaN or infinity; asBigDecimal then throws NullPointerException.
 */
val Float64.asBigDecimalOrNull: BigDecimal?
    get() =
        if (isNaN()) null
        else try {
            BigDecimal(toString())
        } catch (ignored: Exception) {
            null
        }

val Float64.asBigDecimal: BigDecimal
    get() = asBigDecimalOrNull!!
