/*
 * Presents a source list as converted items with separate items in between them, so n source items
 * give 2n − 1 positions. Converted items are cached per source item in holders. Each holder's
 * invoke returns the latest source item. Items in between are created on first access and cached
 * by their gap number.
 */
package ic.struct.list.cache.dynamic

import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

abstract class DynamicCacheConvertListWithItemsInBetween<Item, SourceItem>: BaseList<Item>() {

	private val cache: EditableMap<SourceItem, ItemHolder> = DefaultEditableMap()

	private val itemsInBetweenCache: EditableMap<Long, Item> = DefaultEditableMap()

	private inner class ItemHolder (var sourceItem: SourceItem): () -> SourceItem {
		override fun invoke () = sourceItem
		// convertItem receives the holder itself as the getter, so the converted item can read the
		// source item later and see the value last set by implGet.
		val item = convertItem(this)
	}

	protected abstract fun convertItem (getSourceItem: () -> SourceItem): Item

	protected abstract val sourceList: List<SourceItem>

	protected abstract fun initItemInBetween (): Item

	final override val isListImmutable get() = false

	/**
	 * For 3 source items the length is 3 + 3 - 1 = 5: positions 0, 2 and 4 map to source items,
	 * and positions 1 and 3 map to gaps.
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
			var holder = cache.get(sourceItem)

			if (holder != null) {
				holder.sourceItem = sourceItem
			} else {
				holder = ItemHolder(sourceItem).apply {
					cache.set(sourceItem, this)
				}
			}

			holder.item
		} else {
			// Odd index 3 gives gap 1, which lies between source items 1 and 2.
			val i = index / 2L
			itemsInBetweenCache.get(i) ?:
				initItemInBetween().apply {
					itemsInBetweenCache.set(i, this)
				}
		}

}
