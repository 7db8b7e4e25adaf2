/*
 * Builds a CachedList with items in between whose count comes from getLength on every read, so it
 * never reports itself immutable.
 */
package ic.struct.list.cached

internal fun <Item>
CachedList (
	getLength: () -> Long,
	initItemInBetween: () -> Item,
	initItem: (index: Long) -> Item
): CachedList<Item> = object: CachedList<Item>(
	hasItemsInBetween = true
) {

	override fun isItemsCountImmutable () = false

	override val itemsCount get() = getLength()

	override fun initItem (index: Long) = initItem(index)

	override fun initItemInBetween () = initItemInBetween()

}
