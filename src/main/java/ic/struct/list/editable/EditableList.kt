package ic.struct.list.editable

import ic.base.annotations.ToOverride
import ic.base.throwables.EmptyException
import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.adder.Adder
import ic.ifaces.emptiable.Emptiable
import ic.math.annotations.Positive
import ic.struct.arr.Array

/** The analog of [kotlin.collections.MutableList]. */
interface EditableList <Item> : Array<Item>, Adder<Item>, Emptiable {


	//| Modification

	fun insert (index: Long, item: Item) {
		try {
			insertOrThrowIndexOutOfBounds(index,item)
		} catch (e: IndexOutOfBoundsException) {
			// Turns the checked exception into an unchecked one that carries the current length
			// and the rejected index; other exceptions pass through.
			throw IndexOutOfBoundsException.Runtime(length, index)
		}
	}

	@Throws(IndexOutOfBoundsException::class)
	fun insertOrThrowIndexOutOfBounds (index: Long, item: Item)

	fun remove (@Positive index: Long) : Item {
		try {
			return removeOrThrow(index)
		} catch (e: IndexOutOfBoundsException) {
			throw IndexOutOfBoundsException.Runtime(length, index)
		}
	}

	@Throws(IndexOutOfBoundsException::class)
	fun removeOrThrow (@Positive index: Long) : Item

	/**
	 * Removes last item from list.
	 *
	 * @return Removed item.
	 *
	 * @throws EmptyException - if list is empty.
	 */
	@Throws(EmptyException::class)
	fun removeLastOrThrowEmpty (): Item {
		val length = length
		// Reads length once so the emptiness check and the last index use the same value.
		if (length <= 0) throw EmptyException
		return remove(index = length - 1)
	}

	/**
	 * Removes last item from list.
	 *
	 * @return Removed item.
	 *
	 * @throws RuntimeException - if list is empty.
	 */
	fun removeLast (): Item {
		return try { removeLastOrThrowEmpty() } catch (e: EmptyException) {
			throw RuntimeException()
		}
	}

	override fun add (item: Item) {
		// Appending is an insertion at index == length, which insertion accepts.
		insert(index = length, item = item)
	}

	@ToOverride
	override fun empty () {
		val length = length
		// Always removes index 0 because each removal shifts the rest down; the count is read once
		// because length shrinks every pass.
		for (i in 0L until length) remove(0)
	}

	fun shuffle () {
		TODO()
	}

	// Removes items from the end until at most maxSize remain
	fun trim (maxSize: Int) {
		// Trims from the end, so the first maxSize items are kept; a maxSize of 0 empties the
		// list.
		while (length > maxSize) removeLast()
	}

}
