/*
 * Presents the set difference a minus b lazily. Iteration walks a and skips items that b contains,
 * and membership requires presence in a and absence from b.
 */
package ic.struct.set.finite

import ic.funs.effector.copy.toList
import ic.struct.list.List

abstract class SubtractFiniteSet <Item : Any> : BaseFiniteSet<Item>() {

	protected abstract val a: FiniteSet<Item>

	protected abstract val b: FiniteSet<Item>



	override fun invoke (action: (Item) -> Any?) {

		val a = this.a

		val finiteSetList = (a as? List<Item>) ?: a.toList()

		val length = finiteSetList.length

		for (index in 0L until length) {

			val item = finiteSetList.get(index)

			if (!b.contains(item)) action(item)

		}

	}

	override fun contains (item: Item): Boolean = a.contains(item) && !b.contains(item)

}
