/*
 * Exposes a 64-bit integer as an exact BigDecimal with scale zero.
 */
package ic.base.prim.int64.ext

import java.math.BigDecimal
import ic.base.prim.int64.Int64

val Int64.asBigDecimal: BigDecimal get() = BigDecimal(this)
