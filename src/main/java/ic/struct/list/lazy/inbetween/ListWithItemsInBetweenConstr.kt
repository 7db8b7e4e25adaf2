/*
 * Builds a ListWithItemsInBetween from a source list and a separator factory, and declares the
 * source immutable, so the result's immutability rests on sourceList.isImmutable alone.
 */
package ic.struct.list.lazy.inbetween

import ic.struct.list.List

@Suppress("FunctionName")
fun <Item> ListWithItemsInBetween(
	sourceList : List<Item>,
	initItemInBetween : () -> Item
) = object : ListWithItemsInBetween<Item>() {

	override val sourceList = sourceList

	override fun isSourceListImmutable() = true

	override fun initItemInBetween() = initItemInBetween.invoke()

}
