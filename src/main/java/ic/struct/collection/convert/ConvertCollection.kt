/*
 * Exposes a source collection with each item converted by the subclass and fed to the action.
 * Nothing is cached: every invocation converts every source item again.
 */
package ic.struct.collection.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.funs.effector.copy.toList
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection
import ic.struct.list.List

abstract class ConvertCollection <out Item : Any, SourceItem : Any>
: BaseCollection<Item>()
{

	protected abstract val sourceCollection: Collection<SourceItem>

	@Skippable
	protected abstract fun convertItem(sourceItem: SourceItem): Item

	override operator fun invoke(action: (Item) -> Any?) {
		// The source is read once per invocation and copied to a list unless it already is one.
		val sourceCollection = this.sourceCollection
		val sourceList = (sourceCollection as? List<SourceItem>) ?: sourceCollection.toList()
		for (index in 0L until sourceList.length) {
			val sourceItem = sourceList.get(index)
			// A Skip from either convertItem or the action drops just this item, and iteration
			// goes on with the next.
			try { action(convertItem(sourceItem)) }
			catch (_: Skip) { }
		}
	}

}
