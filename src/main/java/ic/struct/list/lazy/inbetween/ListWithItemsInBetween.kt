/*
 * Interleaves a source list with separator items: even positions map to source items, and odd
 * positions map to separators created on first access and then cached. A source of n items gives
 * 2n − 1 positions, so no separator sits at either end.
 */
package ic.struct.list.lazy.inbetween

import ic.base.objects.ext.isImmutable
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

abstract class ListWithItemsInBetween<Item> : BaseList<Item>() {

	protected abstract val sourceList : List<Item>

	protected abstract fun initItemInBetween() : Item

	protected abstract fun isSourceListImmutable() : Boolean

	final override val isImmutable : Boolean get() = isListImmutable


	/**
	 * The key is index / 2, so the separator between source items k and k + 1 is stored under k.
	 */
	private val cache : EditableMap<Long, Item> = DefaultEditableMap()


	// Even indices are source items, odd indices are lazily created items in between
	final override fun implGet(index: Long) : Item {
		// For example, index 4 reads source item 2, and index 5 reads or creates the separator
		// stored under key 2.
		if (index % 2L == 0L) return sourceList[index / 2L]
		val itemIndex = index / 2L
		cache[itemIndex]?.also { return it }
		return initItemInBetween().apply { cache[itemIndex] = this }
	}

	final override val length: Long get() {
		val sourceLength = sourceList.length
		if (sourceLength == 0L) return 0L
		return sourceLength + sourceLength - 1L
	}

	final override val isListImmutable get() = isSourceListImmutable() && sourceList.isImmutable

}
