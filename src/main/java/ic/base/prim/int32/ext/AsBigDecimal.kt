/*
 * Wraps the Int in an exact BigDecimal with scale zero.
 */
package ic.base.prim.int32.ext

import java.math.BigDecimal

inline val Int.asBigDecimal; get() = BigDecimal(this)
