/*
 * Concatenates child lists into one view: length sums the children's lengths, and lookup walks the
 * children, subtracting each child's length from the index until one of them holds it. Null
 * children are skipped, and the view is immutable only when both the subclass and the children
 * list report so.
 */
package ic.struct.list.join

import ic.base.annotations.Valid
import ic.base.objects.ext.isImmutable
import ic.base.throwables.InconsistentDataException
import ic.base.throwables.IndexOutOfBoundsException
import ic.math.annotations.Positive
import ic.struct.list.BaseList
import ic.struct.list.List

abstract class JoinList<Item> : BaseList<Item>() {

	protected abstract val children: List<List<Item>>

	protected abstract fun isChildrenImmutable(): Boolean


	override val length: Long get() {
		val children = this.children
		var length = 0L
		for (childIndex in 0 until children.length) {
			val list = children[childIndex] ?: continue
			length += list.length
		}
		return length
	}


	override val isListImmutable get() = isChildrenImmutable() && children.isImmutable


	/**
	 * For example, with children of lengths 2 and 3 and index 3, the first child throws out of
	 * bounds and the index drops to 1, so the second child returns its item 1. If no child holds
	 * the index, InconsistentDataException is raised.
	 */
	override fun implGet(@Valid @Positive index: Long): Item {
		val children = this.children
		var indexInRange = index
		for (childIndex in 0 until children.length) {
			val list = children[childIndex] ?: continue
			try {
				return list.getOrThrow(indexInRange)
			} catch (ignored: IndexOutOfBoundsException) {
				indexInRange -= list.length
			}
		}
		throw InconsistentDataException.Error()
	}

}
