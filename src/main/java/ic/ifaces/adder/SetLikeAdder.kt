/*
 * Adds items where duplicates are rejected: implementations report a duplicate by throwing
 * AlreadyExistsException from addOrThrow, and the defaults either turn that into a
 * RuntimeException naming the item or silently ignore it.
 */
package ic.ifaces.adder

import ic.base.throwables.AlreadyExistsException

interface SetLikeAdder <in Item>: Adder<Item> {

	override fun add(item: Item) {
		try {
			addOrThrow(item)
		} catch (e: AlreadyExistsException) {
			throw RuntimeException("item: $item")
		}
	}

	@Throws(AlreadyExistsException::class)
	fun addOrThrow(item: Item)

	/**
	 * A duplicate item is treated as an error here.
	 */
	fun add_2(item: Item) {
		try {
			addOrThrow(item)
		} catch (e: AlreadyExistsException) {
			throw RuntimeException("item: $item")
		}
	}

	fun addIfNotAlready(item: Item) {
		try {
			addOrThrow(item)
		} catch (e: AlreadyExistsException) {}
	}

}
