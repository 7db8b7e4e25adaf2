/*
 * Backs a fixed-length array with a plain object array that starts all null.
 */
package ic.struct.array

import ic.base.annotations.Valid
import ic.math.annotations.PositiveOrZero

/**
 * A fixed-length array; every item is null until set.
 */
class DefaultArray <Item: Any> (length: Long) : BaseArray<Item>() {

	private val items = arrayOfNulls<Any?>(length.toInt())

	override val length: Long get() = items.size.toLong()

	@Suppress("UNCHECKED_CAST")
	override fun implGet (@Valid @PositiveOrZero index: Long): Item = items[index.toInt()] as Item

	override fun implementSet (@Valid @PositiveOrZero index: Long, item: Item) {
		items[index.toInt()] = item
	}

}
