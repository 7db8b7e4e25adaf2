/*
 * Subtracts a BigDecimal from an Int exactly, converting the Int first.
 */
package ic.base.prim.int32.ext

import java.math.BigDecimal

operator fun Int.minus(bigDecimal: BigDecimal): BigDecimal =
	this.asBigDecimal.subtract(bigDecimal)
