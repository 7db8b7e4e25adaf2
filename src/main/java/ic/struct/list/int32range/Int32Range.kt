/*
 * Presents the integers from from (inclusive) up to to (exclusive) as a list, with each item
 * computed as from plus the index.
 */
package ic.struct.list.int32range

import ic.struct.list.BaseList

abstract class Int32Range : BaseList<Int>() {

	protected abstract val from : Int

	protected abstract val to : Int

	protected abstract fun isRangeImmutable() : Boolean


	override val length: Long get() = (to - from).toLong()

	override val isListImmutable get() = isRangeImmutable()


	/**
	 * For example, from 5 and to 8 give length 3 and items 5, 6, 7.
	 */
	override fun implGet(index: Long) = (from + index).toInt()

}
