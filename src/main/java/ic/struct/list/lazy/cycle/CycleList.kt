/*
 * Repeats a source list loopsCount times; for example, with a source of length 3, index 7 maps to
 * source item 1.
 */
package ic.struct.list.lazy.cycle

import ic.struct.list.BaseList
import ic.struct.list.List

abstract class CycleList<Item> : BaseList<Item>() {

	abstract val sourceList: List<Item>

	abstract val loopsCount: Long


	override val length: Long get() = sourceList.length * loopsCount


	override fun implGet(index: Long) = sourceList[index % sourceList.length]

}
