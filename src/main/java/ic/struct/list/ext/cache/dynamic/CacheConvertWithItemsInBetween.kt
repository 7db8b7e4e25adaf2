/*
 * Adapts a list-returning function into a DynamicCacheConvertListWithItemsInBetween, calling the
 * function again on every sourceList read. initItemInBetween and convertItem forward to the
 * caller's lambdas, and convertItem receives a getter for the source item rather than the item
 * itself.
 */
package ic.struct.list.ext.cache.dynamic

import ic.struct.list.List
import ic.struct.list.cache.dynamic.DynamicCacheConvertListWithItemsInBetween

inline fun <Item, NewItem> (() -> List<Item>).cacheConvert(
    crossinline initItemInBetween: () -> NewItem,
    crossinline convertItem: (getSourceItem: () -> Item) -> NewItem
): List<NewItem> = object : DynamicCacheConvertListWithItemsInBetween<NewItem, Item>() {
    override val sourceList : List<Item> get() = this@cacheConvert()
    override fun initItemInBetween(): NewItem = initItemInBetween()
    override fun convertItem(getSourceItem: () -> Item): NewItem = convertItem(getSourceItem)
}
