/*
 * Array backed by a Kotlin array; the length constructors allocate a null-filled array.
 */
package ic.struct.arr

import ic.base.annotations.Valid
import ic.math.annotations.PositiveOrZero

internal class DefaultArray<Item>(
	private val items: kotlin.Array<Item>
): BaseArray<Item> () {

	/**
	 * The cast is unchecked because Item is erased at runtime; slots stay null until they are set.
	 */
	@Suppress("UNCHECKED_CAST")
	constructor(
		@PositiveOrZero
		length: Long
	): this (
		arrayOfNulls<Any?>(length.toInt()) as kotlin.Array<Item>
	)

	constructor (
		@PositiveOrZero
		length: Int
	): this(length.toLong())

	override val length get() = items.size.toLong()

	/**
	 * The backing array is Int-indexed, so Long indexes pass through toInt.
	 */
	override fun implGet(
		@Valid @PositiveOrZero index: Long
	) = items[index.toInt()]

	override fun implSet(
		@Valid @PositiveOrZero index: Long, item: Item
	) {
		items[index.toInt()] = item
	}

}
