/*
 * Transposes a list of lists: a row index picks the position within each source list and a column
 * index picks the source list, so row r, column c is item r of source c. Each get builds a fresh
 * row view that reads the sources lazily, and the row count is the longest source length.
 */
package ic.struct.list.transpose

import ic.base.escape.skip.Skip
import ic.base.objects.ext.isImmutable
import ic.base.throwables.IndexOutOfBoundsException
import ic.struct.list.BaseList
import ic.struct.list.List

class TransposeListList <Item: Any> (

	private val sourceListList: List<List<Item?>>

) : BaseList<List<Item?>>() {


	override fun implGet(index: Long): List<Item?> =
		object : BaseList<Item?>() {

			// Missing items of shorter source lists read as null
			override fun implGet(columnIndex: Long): Item? =
				try {
					// An out-of-range column or row index lands in the catch below and yields
					// null.
					sourceListList.getOrThrow(columnIndex).getOrThrow(index)
				} catch (e: IndexOutOfBoundsException) {
					null
				}

			override val length get() = sourceListList.length

			override val isListImmutable get() = sourceListList.isImmutable

		}


	// Length of the longest source list, or 0 if there are none
	override val length: Long get() {
		val listCount = sourceListList.length
		var longest = Long.MIN_VALUE
		var isEmpty = true
		for (listIndex in 0L until listCount) {
			val sourceList = sourceListList[listIndex]
			// A source whose length throws Skip is left out of the maximum.
			try {
				val sourceListLength = sourceList.length
				if (sourceListLength > longest) longest = sourceListLength
				isEmpty = false
			} catch (skip: Skip) {}
		}
		return if (isEmpty) 0L else longest
	}


	override val isListImmutable get() = sourceListList.isImmutable

}
