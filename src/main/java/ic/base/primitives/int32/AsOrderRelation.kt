/*
 * Maps the sign of an Int32 to an OrderRelation: negative is Less, zero Equals, positive Greater.
 */
package ic.base.primitives.int32

import ic.struct.order.OrderRelation
import ic.base.prim.int32.Int32

@Deprecated("Use normal Int32 comparison")
inline val Int32.asOrderRelation
	get() =
		
		if (this < 0) OrderRelation.Less
		else if (this == 0) OrderRelation.Equals
		else OrderRelation.Greater
