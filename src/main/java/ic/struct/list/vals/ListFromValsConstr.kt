/*
 * Builds a ListFromVals that always places in-between items made by the given function.
 */
package ic.struct.list.vals

import ic.funs.effector.find.Found
import ic.struct.list.List
import ic.struct.value.Val
import ic.struct.value.skip.Skippable

fun <Item: Any> ListFromVals(
	vals: List<Val<Item?>>,
	isItemsSkippable: Boolean = try {
		// Skippability defaults to true when any val is Skippable, and throwing Found stops the
		// scan at the first such val.
		vals.forEach { if (it is Skippable) throw Found }
		false
	} catch (found: Found) {
		true
	},
	initItemInBetween: () -> Item?
): ListFromVals<Item> = object : ListFromVals<Item>() {

	override val vals get() = vals

	override val isItemsSkippable get() = isItemsSkippable

	override val hasItemsInBetween get() = true

	override fun initItemInBetween(): Item? = initItemInBetween()

}
