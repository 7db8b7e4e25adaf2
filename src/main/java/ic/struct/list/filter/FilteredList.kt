/*
 * Live view over a source list that shows only the items passing filter, recomputed on each access
 * with nothing cached. length scans the whole source to count matches, and implGet rescans from
 * the start up to the index-th match, so both are linear in the source length.
 */
package ic.struct.list.filter

import ic.base.objects.ext.isImmutable
import ic.struct.list.BaseList
import ic.struct.list.List

abstract class FilteredList <Item>: BaseList<Item>() {


	protected abstract fun filter (item: Item): Boolean


	protected abstract val sourceList: List<Item>


	protected abstract fun isFilteringImmutable (): Boolean


	protected abstract fun isSourceListImmutable (): Boolean


	final override val length: Long get() {
		val sourceList = this.sourceList
		val sourceListLength = sourceList.length
		var outerLength = 0L

		for (innerIndex in 0L until sourceListLength) {
			val item = sourceList[innerIndex]
			if (filter(item)) {
				outerLength++
			}
		}

		return outerLength
	}


	final override fun implGet (index: Long): Item {
		val sourceList = this.sourceList
		var innerIndex = 0L
		var currentOuterIndex = 0L

		// Runs until the matching item is found; out-of-range access is left to the source list
		while (true) {
			val item = sourceList[innerIndex]
			if (filter(item)) {
				// Example: source [1, 2, 3, 4] with an even-number filter and index 1: item 2
				// takes outer index 0, then item 4 is returned.
				if (currentOuterIndex == index) return item
				currentOuterIndex++
			}
			innerIndex++
		}
	}


	final override val isListImmutable: Boolean get() {
		// The view counts as immutable only when the filtering, the source flag and the source
		// list itself all report immutable.
		return isFilteringImmutable() && isSourceListImmutable() && sourceList.isImmutable
	}


}
