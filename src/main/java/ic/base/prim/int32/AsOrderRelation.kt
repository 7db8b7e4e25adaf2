/*
 * Maps an Int's sign to OrderRelation: negative is Less, zero is Equals, positive is Greater.
 */
package ic.base.prim.int32

import ic.struct.order.OrderRelation

@Deprecated("Use normal Int32 comparison")
val Int.asOrderRelation: OrderRelation get() = when {
	this < 0 -> OrderRelation.Less
	this == 0 -> OrderRelation.Equals
	else -> OrderRelation.Greater
}
