/*
 * Adapts two lambdas to CacheConvertList; it never reports itself immutable, since getSourceList
 * may return a different list on each call.
 */
package ic.struct.list.cache

import ic.struct.list.List

/**
 * Reads the source list through getSourceList on every access.
 */
fun <SourceItem, Item> CacheConvertList (
	getSourceList: () -> List<SourceItem>,
	convertItem: (sourceItem: SourceItem) -> Item
) : CacheConvertList<SourceItem, Item> = object : CacheConvertList<SourceItem, Item>() {
	override val sourceList get() = getSourceList()
	override fun convertItem (sourceItem: SourceItem) = convertItem(sourceItem)
	override val isListImmutable get() = false
}
