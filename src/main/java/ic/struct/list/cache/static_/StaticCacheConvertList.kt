/*
 * Converts each source item once and caches the result in a map keyed by the source item, so later
 * reads of equal items return the same converted object. The list counts as immutable exactly when
 * isSourceListImmutable says so.
 */
package ic.struct.list.cache.static_

import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

abstract class StaticCacheConvertList<Item, SourceItem>: BaseList<Item>() {

	private val cache: EditableMap<SourceItem, Item> = DefaultEditableMap()

	protected abstract fun convertItem (sourceItem: SourceItem): Item

	protected abstract val sourceList: List<SourceItem>

	protected abstract fun isSourceListImmutable (): Boolean

	final override val isListImmutable get() = isSourceListImmutable()

	override val length get() = sourceList.length

	override fun implGet (index: Long): Item {
		val sourceItem = sourceList.get(index)
		var item = cache.get(sourceItem)
		if (item == null) {
			item = convertItem(sourceItem)
			cache.set(sourceItem, item)
		}
		// The cast restores the generic type, since the map lookup yields a nullable value.
		return item as Item
	}

}
