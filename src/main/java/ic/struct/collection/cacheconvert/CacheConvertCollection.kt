/*
 * Exposes a source collection's items converted by a subclass, keeping converted items in a map
 * keyed by the source item. Each invocation rereads the source through getSourceCollection and
 * walks it by index. Source items whose conversion throws Skip go into a set and are passed over
 * on later invocations. Both the map and the set live as long as the instance.
 */
package ic.struct.collection.cacheconvert

import ic.base.escape.skip.Skip
import ic.funs.effector.copy.toList
import ic.ifaces.gettersetter.gettersetter1.ext.get
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

abstract class CacheConvertCollection <out Item : Any, SourceItem : Any>
: BaseCollection<Item>()
{

	protected abstract fun getSourceCollection (): Collection<SourceItem>

	protected abstract fun convertItemOrSkip (sourceItem: SourceItem): Item

	/**
	 * Maps each source item to its converted item, so equal source items share one conversion.
	 */
	private val cache: EditableMap<SourceItem, Item> = DefaultEditableMap<SourceItem, Item>()
	private val skippedSourceItems: EditableSet<SourceItem> = DefaultEditableSet<SourceItem>()

	override operator fun invoke (action: (Item) -> Any?) {
		val sourceCollection = getSourceCollection()
		val sourceList = (sourceCollection as? List<SourceItem>) ?: sourceCollection.toList()
		for (index in 0L until sourceList.length) {
			val sourceItem = sourceList.get(index)
			// An item once recorded as skipped is never offered to the action again.
			if (!skippedSourceItems.contains(sourceItem))
				try {
					// The lambda computes the converted item when the cache has none for this
					// source item.
					cache.get(sourceItem) {
						convertItemOrSkip(sourceItem)
					}.let(action)
				}
				catch (_: Skip) { skippedSourceItems.add(sourceItem) }
		}
	}

}
