/*
 * Adapts a standard Kotlin set. Both iteration and membership go straight to the wrapped set, so
 * they follow its contents at each call.
 */
package ic.struct.set.finite.fromkset

import ic.struct.set.finite.BaseFiniteSet

abstract class FiniteSetFromKotlinSet<Item> : BaseFiniteSet<Item>() {

	abstract val kotlinSet : Set<Item>

	override fun invoke(action: (Item) -> Any?) {
		for (item in kotlinSet) {
			action(item)
		}
	}

	override fun contains(item: Item) : Boolean {
		return kotlinSet.contains(item)
	}

}
