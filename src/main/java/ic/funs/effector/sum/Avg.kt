package ic.funs.effector.sum

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable

fun <Item> (((Item) -> Any?) -> Any?).avg(
	or: () -> Double,
	@Skippable itemToValue: Item.() -> Double
): Double {

	var sum = 0.0
	var count = 0L

	this { item ->
		// Items whose value is skipped are left out of both sum and count
		try {
			sum += item.itemToValue()
			count++
		} catch (skip: Skip) {}
	}

	// With no items, or every item skipped, or() replaces the 0/0 division.
	return if (count == 0L) or() else sum / count
}
