/*
 * Views a source set with one item left out. Both iteration and membership skip the item to
 * remove, and the source is read again on every call.
 */
package ic.struct.set.finite.removeone

import ic.funs.effector.copy.toList
import ic.struct.set.finite.BaseFiniteSet
import ic.struct.set.finite.FiniteSet

abstract class RemoveOneFiniteSet<Item> : BaseFiniteSet<Item>() {

	protected abstract val sourceFiniteSet : FiniteSet<Item>
	protected abstract val itemToRemove : Item

	override fun invoke(action: (Item) -> Any?) {
		val list = sourceFiniteSet.toList()
		for (i in 0 until list.length) {
			val item = list[i]
			// Equality, not identity, decides which item is skipped.
			if (item == itemToRemove) continue
			action(item)
		}
	}

	override fun contains(item: Item) : Boolean {
		if (item == itemToRemove) return false
		return sourceFiniteSet.contains(item)
	}

}
