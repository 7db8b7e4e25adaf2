/*
 * Presents the items of a source finite set that pass filter, both when iterating and when testing
 * membership.
 */
package ic.struct.set.finite

import ic.funs.effector.copy.toList
import ic.struct.list.List

abstract class FilterFiniteSet<Item : Any> : BaseFiniteSet<Item>() {

	protected abstract val sourceFiniteSet: FiniteSet<Item>



	protected abstract fun filter (item: Item): Boolean



	override fun invoke (action: (Item) -> Any?) {

		val sourceFiniteSet = this.sourceFiniteSet

		val list = (sourceFiniteSet as? List<Item>) ?: sourceFiniteSet.toList()

		val length = list.length

		for (index in 0L until length) {

			val item = list.get(index)

			if (filter(item)) action(item)

		}

	}

	/**
	 * The filter runs first, so the source is never queried for rejected items.
	 */
	override fun contains (item: Item): Boolean = filter(item) && sourceFiniteSet.contains(item)

}
