package ic.struct.list.cache

import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

/**
 * The source list's items converted, with an item from initItemInBetween between each two: n
 * source items give 2n - 1. Converted items are kept by source item, the ones in between by
 * position. Dynamic by default.
 */
abstract class CacheConvertListWithItemsInBetween <Item, SourceItem> : BaseList<Item>(), PossiblyDynamic {

	private val cache: EditableMap<SourceItem, Item> = DefaultEditableMap()

	private val itemsInBetweenCache: EditableMap<Long, Item> = DefaultEditableMap()

	protected abstract val sourceList: List<SourceItem>

	protected abstract fun convertItem (sourceItem: SourceItem): Item

	protected abstract fun initItemInBetween(): Item

	override val isDynamic: Boolean get() = true

	override val length: Long get() = sourceList.length.let { if (it == 0L) 0L else it + it - 1 }

	@Suppress("UNCHECKED_CAST")
	override fun implGet (index: Long): Item {
		val i = index / 2L
		if (index % 2L == 0L) {
			val sourceItem = sourceList.get(i)
			var item = cache.get(sourceItem)
			if (item == null) {
				item = convertItem(sourceItem)
				cache.set(sourceItem, item)
			}
			return item as Item
		}
		var item = itemsInBetweenCache.get(i)
		if (item == null) {
			item = initItemInBetween()
			itemsInBetweenCache.set(i, item)
		}
		return item as Item
	}

}
