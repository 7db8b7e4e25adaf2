/*
 * Builds a list from vals that are read afresh on each access, optionally leaving out vals that
 * throw Skip and optionally placing a cached item between each neighbouring pair, so that even
 * indices map to val items.
 */
package ic.struct.list.vals

import ic.base.escape.skip.Skip
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.value.Val
import ic.util.cache.RamCache

abstract class ListFromVals <Item: Any> : BaseList<Item>() {


	protected abstract val vals: List<Val<Item?>>


	/**
	 * The vals are read on every access, so the list may change.
	 */
	override val isListImmutable get() = false


	override val length: Long get() =
		(if (isItemsSkippable) {
			// Vals that throw Skip are not counted
			val vals = this.vals
			var count = 0L
			for (valIndex in 0L until vals.length) {
				val itemVal = vals[valIndex]
				try {
					itemVal.value
					count++
				} catch (skip: Skip) {}
			}
			count
		} else vals.length).let { length ->
			if (hasItemsInBetween && length > 1) length + (length - 1)
			else length
		}


	@Suppress("UNCHECKED_CAST")
	override fun implGet(index: Long): Item = implGetOrNull(index) as Item

	private fun implGetOrNull(index: Long): Item? {
		var index = index
		if (hasItemsInBetween) {
			// Odd indices hold the items in between
			if (index % 2L != 0L) return itemsInBetweenCache.getOr(index / 2L) { this.initItemInBetween() }
			// With in-between items, index 4 maps to val item 2.
			index /= 2L
		}
		if (isItemsSkippable) {
			var item: Item? = null
			var foundCount = 0L
			var valIndex = 0L
			// Walks until index + 1 vals have yielded a value, so for index 1 with the second val
			// skipping, the third val's item is returned.
			while (foundCount <= index) {
				try {
					item = vals[valIndex].value
					foundCount++
				} catch (skip: Skip) {}
				valIndex++
			}
			return item as Item
		} else return vals[index].value
	}


	protected abstract val isItemsSkippable: Boolean


	private val itemsInBetweenCache = RamCache<Long, Item?>()


	protected abstract fun initItemInBetween(): Item?


	protected abstract val hasItemsInBetween: Boolean


}
