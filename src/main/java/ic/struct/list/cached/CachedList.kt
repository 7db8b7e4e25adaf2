/*
 * Builds items by index lazily, optionally with items in between, and stores them in two nullable
 * arrays sized from itemsCount. Each get reads itemsCount and grows the matching array if the
 * count has risen. It then fills the slot by calling initItem or initItemInBetween only when that
 * slot is still null.
 */
package ic.struct.list.cached

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.list.BaseList

abstract class CachedList<Item> internal constructor(
	private val hasItemsInBetween: Boolean
): BaseList<Item>() {

	protected abstract fun initItem (index: Long): Item

	protected abstract fun initItemInBetween (): Item

	protected abstract val itemsCount: Long

	protected abstract fun isItemsCountImmutable (): Boolean

	override val isListImmutable get() = isItemsCountImmutable()

	/**
	 * With items in between, 3 items give 3 + 3 - 1 = 5 positions, while 0 or 1 items give the
	 * count unchanged.
	 */
	override val length: Long get() {
		val index = itemsCount

		// A negative count throws only outside the production tier.
		if (tier != Tier.Production && index < 0) {
			throw AssertionError(null)
		}

		return if (hasItemsInBetween && index >= 2) {
			index + index - 1
		} else {
			index
		}
	}

	private var items: Array<Any?>? = null

	private var itemsInBetween: Array<Any?>? = null

	// With items in between, even indices hold items and odd indices hold items in between
	override fun implGet (index: Long): Item =
		if (hasItemsInBetween) {
			if (index % 2L == 0L) {
				getItem(index / 2L)
			} else {
				getItemInBetween(index / 2L)
			}
		} else {
			getItem(index)
		}

	private fun getItem (index: Long): Item {
		val len = itemsCount

		// The array grows to the current count with copyOf, which keeps the filled slots; it is
		// never shrunk when the count drops.
		items = items.let {
			xs -> if (xs != null) {
				if (xs.size < len) xs.copyOf(len.toInt()) else xs
			} else {
				arrayOfNulls(len.toInt())
			}
		}

		var item = items!![index.toInt()]

		// A null slot counts as not yet built, so initItem runs for it on the next read.
		if (item == null) {
			item = initItem(index)
			items!![index.toInt()] = item
		}

		@Suppress("unchecked_cast")
		return item as Item
	}

	private fun getItemInBetween (index: Long): Item {
		val len = itemsCount

		// This array is also sized by itemsCount, which leaves room for the at most count minus
		// one gaps.
		itemsInBetween = itemsInBetween.let {
			xs -> if (xs != null) {
				if (xs.size < len) xs.copyOf(len.toInt()) else xs
			} else {
				arrayOfNulls(len.toInt())
			}
		}

		var item = itemsInBetween!![index.toInt()]

		if (item == null) {
			item = initItemInBetween()
			itemsInBetween!![index.toInt()] = item
		}

		@Suppress("unchecked_cast")
		return item as Item
	}

}
