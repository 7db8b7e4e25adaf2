/*
 * Converted source items sit at even positions and items in between sit at odd ones, so n source
 * items give 2n − 1 positions. Converted items are cached in a map keyed by source item and
 * computed once. Items in between are created by initItemInBetween on first access and cached by
 * gap number.
 */
package ic.struct.list.cache.static_

import ic.base.objects.ext.isImmutable
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

@Deprecated(message = "Use CacheConvert and InBetween separately")
abstract class StaticCacheConvertListWithItemsInBetween<Item, SourceItem>: BaseList<Item>() {

	private val cache: EditableMap<SourceItem, Item> = DefaultEditableMap()

	private val itemsInBetweenCache: EditableMap<Long, Item> = DefaultEditableMap()

	protected abstract fun convertItem (sourceItem: SourceItem): Item

	protected abstract val sourceList: List<SourceItem>

	protected abstract fun initItemInBetween (): Item

	protected abstract fun isSourceListImmutable (): Boolean

	/**
	 * Both the subclass flag and the list's own isImmutable must hold for this list to count as
	 * immutable.
	 */
	final override val isListImmutable get() =
		isSourceListImmutable() && sourceList.isImmutable

	/**
	 * An empty source gives 0, and one source item gives 1 with no gap.
	 */
	override val length get() = sourceList.length.let {
		length ->
		if (length == 0L) 0L else length + length - 1
	}

	// Even indices hold converted source items, odd indices hold items in between
	override fun implGet (index: Long): Item =
		if (index % 2L == 0L) {
			val i = index / 2L

			val sourceItem = sourceList.get(i)
			var item = cache.get(sourceItem)

			if (item == null) {
				item = convertItem(sourceItem)
				cache.set(sourceItem, item)
			}

			item as Item
		} else {
			// Odd index 5 gives gap 2, which lies between source items 2 and 3.
			val i = index / 2L
			itemsInBetweenCache.get(i) ?:
				initItemInBetween().apply {
					itemsInBetweenCache.set(i, this)
				}
		}

}
