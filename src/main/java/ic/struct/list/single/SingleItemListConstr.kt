package ic.struct.list.single

import ic.base.objects.ext.isImmutable

/**
 * Holds the given item; immutable when the item is.
 */
fun <Item> SingleItemList (item: Item) : SingleItemList<Item> = object : SingleItemList<Item>() {

	override val item get() = item

	override val isItemImmutable get() = item.isImmutable

}
