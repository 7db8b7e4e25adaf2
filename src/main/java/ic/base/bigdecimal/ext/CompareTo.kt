/*
 * Compares a BigDecimal with a Float64 or Int32 by converting the number to BigDecimal first;
 * compareTo ignores scale, so 2.0 equals 2.00.
 */
package ic.base.bigdecimal.ext

import ic.base.prim.float64.ext.asBigDecimalOrNull
import ic.base.prim.int32.ext.asBigDecimal
import java.math.BigDecimal
import ic.base.prim.int32.Int32
import ic.base.prim.float64.Float64

operator fun BigDecimal.compareTo(float64: Float64): Int {
	// The !! throws when the Float64 converts to null.
	val b = float64.asBigDecimalOrNull!!
	return this.compareTo(b)
}


operator fun BigDecimal.compareTo(int32: Int32): Int {
	val b = int32.asBigDecimal
	return this.compareTo(b)
}
