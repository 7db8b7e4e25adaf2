package ic.struct.order.order1

import ic.struct.order.OrderRelation

/**
 * One side of a comparison: how a fixed item relates to [b].
 */
interface Order1 <in Item> {

	fun compare (b: Item): OrderRelation

	companion object

}
