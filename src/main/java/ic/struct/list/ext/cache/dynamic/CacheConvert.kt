/*
 * Adapts a list-returning function into a DynamicCacheConvertList: sourceList calls the function
 * on every read, so the source may differ each time, and convertItem runs the caller's lambda with
 * the ItemHolder as receiver.
 */
package ic.struct.list.ext.cache.dynamic

import ic.struct.list.List
import ic.struct.list.cache.dynamic.DynamicCacheConvertList

inline fun <Item, NewItem> (() -> List<Item>).cacheConvert(
    crossinline convertItem: DynamicCacheConvertList.ItemHolder<NewItem, Item>.() -> NewItem
): List<NewItem> =
    object : DynamicCacheConvertList<NewItem, Item>() {
        override val sourceList : List<Item> get() = this@cacheConvert()
        override fun DynamicCacheConvertList.ItemHolder<NewItem, Item>.convertItem(): NewItem = convertItem(this)
    }
