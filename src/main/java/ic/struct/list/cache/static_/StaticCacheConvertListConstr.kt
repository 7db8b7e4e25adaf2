/*
 * Factory functions that build anonymous StaticCacheConvertList and
 * StaticCacheConvertListWithItemsInBetween objects from lambdas. Variants that take a
 * getSourceList lambda read the list on every access and report the source as mutable. Variants
 * that take a list directly capture it and report the source as immutable.
 */
package ic.struct.list.cache.static_

import ic.struct.list.List

internal fun <Item, SourceItem>
CacheConvertList (
	getSourceList: () -> List<SourceItem>,
	convertItem: (sourceItem: SourceItem) -> Item
) = object: StaticCacheConvertList<Item, SourceItem>() {
	// getSourceList is called on each access, so a lambda that returns a different list changes
	// the length and the items on the next read.
	override val sourceList get() = getSourceList()
	override fun convertItem (sourceItem: SourceItem) = convertItem(sourceItem)
	override fun isSourceListImmutable () = false
}

internal fun <Item, SourceItem>
CacheConvertList (
	sourceList: List<SourceItem>,
	convertItem: (sourceItem: SourceItem) -> Item
) = object: StaticCacheConvertList<Item, SourceItem>() {
	override val sourceList get() = sourceList
	override fun convertItem (sourceItem: SourceItem) = convertItem(sourceItem)
	// With this flag, isListImmutable of the plain convert list reports true.
	override fun isSourceListImmutable () = true
}

internal fun <Item, SourceItem>
CacheConvertList (
	sourceList: List<SourceItem>,
	initItemInBetween: () -> Item,
	convertItem: (sourceItem: SourceItem) -> Item
) = object: StaticCacheConvertListWithItemsInBetween<Item, SourceItem>() {
	override val sourceList get() = sourceList
	override fun initItemInBetween () = initItemInBetween()
	override fun convertItem (sourceItem: SourceItem) = convertItem(sourceItem)
	// For the in-between variant, isListImmutable also requires sourceList.isImmutable, so it is
	// true only if the captured list reports itself immutable.
	override fun isSourceListImmutable () = true
}

internal fun <Item, SourceItem>
CacheConvertList (
	getSourceList: () -> List<SourceItem>,
	initItemInBetween: () -> Item,
	convertItem: (sourceItem: SourceItem) -> Item
) = object: StaticCacheConvertListWithItemsInBetween<Item, SourceItem>() {
	override val sourceList get() = getSourceList()
	override fun initItemInBetween () = initItemInBetween()
	override fun convertItem (sourceItem: SourceItem) = convertItem(sourceItem)
	override fun isSourceListImmutable () = false
}
