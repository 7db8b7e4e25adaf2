package ic.base.prim.float32.ext

import java.math.BigDecimal

/**
 * Goes through decimal text, so 0.1f yields 0.1; NaN or infinity throws.
 */
val Float.asBigDecimal: BigDecimal
    get() = BigDecimal(toString())
