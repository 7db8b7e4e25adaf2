package ic.struct.list.cache

import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

/**
 * The source list's items converted, each converted once and kept by source item. Dynamic by
 * default: the source list may change between reads.
 */
abstract class CacheConvertList <SourceItem, Item> : BaseList<Item>(), PossiblyDynamic {

	private val cache: EditableMap<SourceItem, Item> = DefaultEditableMap()

	protected abstract val sourceList: List<SourceItem>

	protected abstract fun convertItem (sourceItem: SourceItem): Item

	override val isDynamic: Boolean get() = true

	override val length: Long get() = sourceList.length

	@Suppress("UNCHECKED_CAST")
	override fun implGet (index: Long): Item {
		val sourceItem = sourceList.get(index)
		var item = cache.get(sourceItem)
		if (item == null) {
			item = convertItem(sourceItem)
			cache.set(sourceItem, item)
		}
		return item as Item
	}

}
