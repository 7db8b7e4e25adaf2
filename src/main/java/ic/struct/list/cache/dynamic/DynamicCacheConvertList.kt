/*
 * Presents a source list as a list of converted items, with one holder per distinct source item
 * kept in a map keyed by that item. implGet reads the source item at the index, then reuses or
 * creates its holder. It returns the holder's converted item, which is computed once, when the
 * holder is built.
 */
package ic.struct.list.cache.dynamic

import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

abstract class DynamicCacheConvertList<Item, SourceItem>: BaseList<Item>() {

	/**
	 * Keyed by source item, so equal source items at different indices share one holder and one
	 * converted item.
	 */
	private val cache: EditableMap<SourceItem, ItemHolder<Item, SourceItem>> = DefaultEditableMap()

	protected abstract fun ItemHolder<Item, SourceItem>.convertItem (): Item

	protected abstract val sourceList: List<SourceItem>

	final override val isListImmutable get() = false

	override val length get() = sourceList.length

	override fun implGet (index: Long): Item {
		val sourceItem = sourceList.get(index)
		var holder = cache.get(sourceItem)

		// A cached holder gets the current source item, so its converted item stays in sync
		if (holder != null) {
			holder.item = sourceItem
		} else {
			holder = ItemHolder(this, sourceItem).apply {
				cache.set(sourceItem, this)
			}
		}

		return holder.convertedItem
	}

	class ItemHolder<Item, SourceItem>(
		list: DynamicCacheConvertList<Item, SourceItem>,
		sourceItem: SourceItem
	) {
		var item: SourceItem = sourceItem
			internal set
		/**
		 * Runs the list's convertItem with this holder as receiver during construction, after item
		 * is already set, so each holder converts only once.
		 */
		internal val convertedItem = with(list) { this@ItemHolder.convertItem() }
	}

}
