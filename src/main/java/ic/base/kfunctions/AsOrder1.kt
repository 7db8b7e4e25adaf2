/*
 * Wraps a predicate as an Order1 that reports Less when the predicate holds for the argument and
 * Greater otherwise, and never reports equality.
 */
package ic.base.kfunctions

import ic.struct.order.OrderRelation
import ic.struct.order.order1.Order1

@Deprecated("Use normal Int32 comparison")
val <Item> ((Item) -> Boolean).asOrder1 get() = object : Order1<Item> {

	override fun compare(b: Item): OrderRelation {

		return if (this@asOrder1(b))
			OrderRelation.Less
		else
			OrderRelation.Greater
	}
}
