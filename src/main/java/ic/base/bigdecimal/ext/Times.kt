/*
 * Multiplies a BigDecimal by an Int32, converted first, exactly and without rounding.
 */
package ic.base.bigdecimal.ext

import ic.base.prim.int32.ext.asBigDecimal
import java.math.BigDecimal
import ic.base.prim.int32.Int32

operator fun BigDecimal.times(int32: Int32): BigDecimal {
	val b = int32.asBigDecimal
	return this.multiply(b)
}
