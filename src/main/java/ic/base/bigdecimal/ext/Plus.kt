/*
 * Adds a Float64 to a BigDecimal; the !! throws when the conversion yields null.
 */
package ic.base.bigdecimal.ext

import ic.base.prim.float64.ext.asBigDecimalOrNull
import java.math.BigDecimal
import ic.base.prim.float64.Float64

operator fun BigDecimal.plus(float64: Float64): BigDecimal {
	val b = float64.asBigDecimalOrNull!!
	return this.add(b)
}
