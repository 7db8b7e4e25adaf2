/*
 * Presents a one-item list whose reads return the held item, with immutability taken only from the
 * item's own flag.
 */
package ic.struct.list.single

import ic.struct.list.BaseList

/**
 * List with only one element.
 */

abstract class SingleItemList <Item> : BaseList<Item>() {

	@Suppress("UNCHECKED_CAST")
	override fun implGet(index: Long): Item = item as Item

	override val length: Long get() = 1L

	protected abstract val item: Item?

	override val isListImmutable get() = isItemImmutable

	protected abstract val isItemImmutable: Boolean

}
