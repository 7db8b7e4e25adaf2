/*
 * Implements the checked insert and remove of EditableList for subclasses that only supply raw
 * storage. Each call first rejects a frozen list, then rejects an out-of-range index, and only
 * then hands the index to implInsert or implRemove, so those never see a bad index or a frozen
 * list.
 */
package ic.struct.list.editable

import ic.base.annotations.Valid
import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.immut.FrozenException
import ic.math.annotations.Positive
import ic.struct.arr.BaseArray

// Base implementation of EditableList
abstract class BaseEditableList <Item> : BaseArray<Item>(), EditableList<Item> {


	//| Validation

	@Throws(IndexOutOfBoundsException::class)
	protected fun throwIndexOutOfBoundsIfInsertionIndexIsInvalid (index: Long) {
		// Insertion may target the position just past the last item, so the valid range is
		// 0..length inclusive; with length 3, indices 0 to 3 pass.
		if (index < 0 || index > length) throw IndexOutOfBoundsException
	}

	@Throws(IndexOutOfBoundsException::class)
	override fun insertOrThrowIndexOutOfBounds (index: Long, item: Item) {
		if (isFrozen) throw FrozenException()
		throwIndexOutOfBoundsIfInsertionIndexIsInvalid(index)
		implInsert(index, item)
	}

	@Throws(IndexOutOfBoundsException::class)
	override fun removeOrThrow (index: Long) : Item {
		if (isFrozen) throw FrozenException()
		throwIndexOutOfBoundsIfIndexIsInvalid(index)
		return implRemove(index)
	}

	protected abstract fun implInsert (@Valid @Positive index: Long, item: Item)
	protected abstract fun implRemove (@Valid @Positive index: Long) : Item

}
