/*
 * Adapts a list-returning function into a StaticCacheConvertListWithItemsInBetween that calls the
 * function on every sourceList read. convertItem runs the caller's lambda with the source item as
 * receiver, and the source is declared mutable because the function may return a different list
 * each time.
 */
package ic.struct.list.ext.cache.static_

import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertListWithItemsInBetween

inline fun <Item, NewItem> (() -> List<Item>).cacheConvert(
    crossinline initItemInBetween: () -> NewItem,
    crossinline convertItem: Item.() -> NewItem
): List<NewItem> = object : StaticCacheConvertListWithItemsInBetween<NewItem, Item>() {
    override val sourceList : List<Item> get() = this@cacheConvert()
    override fun convertItem(sourceItem: Item): NewItem = sourceItem.convertItem()
    override fun initItemInBetween(): NewItem = initItemInBetween()
    override fun isSourceListImmutable(): Boolean = false
}
