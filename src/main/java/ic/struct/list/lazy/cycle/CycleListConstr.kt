/*
 * Builds a CycleList over the given source and count that always reports itself as immutable.
 */
package ic.struct.list.lazy.cycle

import ic.struct.list.List

@Suppress("FunctionName")
fun <Item> CycleList(sourceList: List<Item>, loopsCount: Long) = object : CycleList<Item>() {

	override val isListImmutable get() = true

	override val sourceList = sourceList

	override val loopsCount = loopsCount

}
