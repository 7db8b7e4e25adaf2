package ic.struct.list.resize.mod

import ic.base.objects.ext.isImmutable
import ic.struct.list.BaseList
import ic.struct.list.List

/**
 * List whose item at a given index is the source list's item at that index modulo the source list length.
 */
abstract class ModResizeList <Item> : BaseList<Item>() {


	/**
	 * Wraps around: with 3 source items, index 7 reads item 1. An empty source makes % throw
	 * ArithmeticException.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun implGet(index: Long): Item =
		sourceList[index % sourceList.length] as Item


	protected abstract val sourceList: List<Item?>


	final override val isListImmutable get() = isSourceListImmutable && isLengthImmutable && sourceList.isImmutable

	protected abstract val isLengthImmutable: Boolean

	protected abstract val isSourceListImmutable: Boolean

}
