/*
 * Presents a finite set of the source's items mapped through convertItem. Iteration converts
 * source items forward. contains converts the query back and asks the source, and a Skip from
 * either conversion counts as absent.
 */
package ic.struct.set.finite

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.funs.effector.copy.toList
import ic.struct.list.List

abstract class ConvertFiniteSet<Item : Any, SourceItem : Any> : BaseFiniteSet<Item>() {

	protected abstract val sourceFiniteSet: FiniteSet<SourceItem>

	@Skippable protected abstract fun convertItem (sourceItem: SourceItem): Item

	@Skippable protected abstract fun convertItemBack (item: Item): SourceItem



	override fun invoke (action: (Item) -> Any?) {

		val sourceFiniteSet = this.sourceFiniteSet

		// A List source is walked by index directly, and any other source is copied to a list
		// first.
		val list = (sourceFiniteSet as? List<SourceItem>) ?: sourceFiniteSet.toList()

		val length = list.length

		for (index in 0L until length) {

			val sourceItem = list.get(index)

			// Items whose conversion is skipped are left out
			try {
				action(convertItem(sourceItem))
			} catch (skip: Skip) {}

		}

	}

	override fun contains (item: Item): Boolean {

		return try {
			sourceFiniteSet.contains(convertItemBack(item))
		} catch (skip: Skip) {
			false
		}

	}

}
