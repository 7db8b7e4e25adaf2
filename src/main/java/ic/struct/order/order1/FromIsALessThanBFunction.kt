/*
 * Builds an Order1 from a predicate that never yields equality: Less when the predicate holds for
 * b, otherwise Greater.
 */
package ic.struct.order.order1

import ic.struct.order.OrderRelation

@Deprecated("Use normal Int32 comparison")
fun <Item> Order1.Companion.fromIsALessThanBFunction (
	isALessThanB: (Item) -> Boolean
) = object : Order1<Item> {
	override fun compare(b: Item) = if (isALessThanB(b)) OrderRelation.Less else OrderRelation.Greater
}
