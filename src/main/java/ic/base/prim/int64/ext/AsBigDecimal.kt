package ic.base.prim.int64.ext

import java.math.BigDecimal

/**
 * BigDecimal(Long) is exact, with scale 0, so no rounding happens.
 */
val Int64.asBigDecimal: BigDecimal get() = BigDecimal(this)
