/*
 * Multiplies an Int by a BigDecimal exactly after converting the Int.
 */
package ic.base.prim.int32.ext

import java.math.BigDecimal

operator fun Int.times(bigDecimal: BigDecimal): BigDecimal =
	this.asBigDecimal.multiply(bigDecimal)
