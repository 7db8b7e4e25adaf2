/*
 * Adapts a list-returning function into a StaticCacheConvertList whose sourceList calls the
 * function on each read and whose items come from the caller's lambda.
 */
package ic.struct.list.ext.cache.static_

import ic.struct.list.List
import ic.struct.list.cache.static_.StaticCacheConvertList

inline fun <Item, NewItem> (() -> List<Item>).cacheConvert(crossinline convertItem: (Item) -> NewItem): List<NewItem> =
    object : StaticCacheConvertList<NewItem, Item>() {
        override val sourceList : List<Item> get() = this@cacheConvert()
        override fun convertItem(sourceItem: Item): NewItem = convertItem(sourceItem)
        // False because each sourceList read may return a different list.
        override fun isSourceListImmutable(): Boolean = false
    }
