/*
 * Exact BigDecimal division by an Int32; dividing 1 by 3, or by zero, throws ArithmeticException.
 */
package ic.base.bigdecimal.ext

import ic.base.prim.int32.ext.asBigDecimal
import java.math.BigDecimal
import ic.base.prim.int32.Int32

operator fun BigDecimal.div(int32: Int32): BigDecimal {
	val b = int32.asBigDecimal
	return this.divide(b)
}
