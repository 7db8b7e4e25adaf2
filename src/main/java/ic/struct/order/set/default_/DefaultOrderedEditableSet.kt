/*
 * Keeps items in a list sorted by compareItems and finds them by binary search through
 * findIndexAndHasItem. The parity of that result says whether the item is present, and half of it
 * gives its index.
 */
package ic.struct.order.set.default_

import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.order.set.default_.impl.findIndexAndHasItem
import ic.struct.set.editable.BaseEditableSet

abstract class DefaultOrderedEditableSet<Item>() : BaseEditableSet<Item>() {
	
	
	/**
	 * The ordering must be consistent: negative when a comes first, zero when equal, positive
	 * otherwise. The list stays sorted only under that rule.
	 */
	abstract fun compareItems(a: Item, b: Item): Int
	
	
	internal val list: EditableList<Item> = DefaultEditableList()
	
	
	override fun contains(item: Item) = findIndexAndHasItem(item) % 2 != 0L
	
	
	override fun addOrThrow(item: Item) {
		val indexAndHasItem = findIndexAndHasItem(item)
		// Example: with list 10, 20, 30, adding 25 yields 4. That is even, so 25 is inserted at 4
		// / 2 = 2.
		if (indexAndHasItem % 2 == 0L) list.insert(indexAndHasItem / 2, item)
		else throw AlreadyExistsException
	}
	
	
	override fun removeOrThrowNotExists(item: Item) {
		val indexAndHasItem = findIndexAndHasItem(item)
		if (indexAndHasItem % 2 != 0L) list.remove(indexAndHasItem / 2)
		else throw NotExistsException
	}
	
	
	override operator fun invoke(action: (Item) -> Any?) {
		val list: List<Item> = this.list
		for (index in 0L until list.length) action(list[index])
	}
	
	
	override fun empty() {
		list.empty()
	}
	
	
}
