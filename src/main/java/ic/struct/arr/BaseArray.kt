/*
 * Base for arrays: setOrThrow checks the frozen state and the index, then hands the write to
 * implSet; once frozen, the list reports itself immutable.
 */
package ic.struct.arr

import ic.base.annotations.Valid
import ic.ifaces.immut.FrozenException
import ic.math.annotations.PositiveOrZero
import ic.struct.list.BaseList

abstract class BaseArray<Item>: BaseList<Item>(), Array<Item> {


	final override var isFrozen: Boolean = false
		private set

	final override val isListImmutable get() = isFrozen

	override fun freeze() {
		// Freezing twice throws FrozenException, as does any set after freezing.
		if (isFrozen) throw FrozenException()
		isFrozen = true
	}

	@Throws(ic.base.throwables.IndexOutOfBoundsException::class)
	override fun setOrThrow(index: Long, value: Item) {
		if (isFrozen) throw FrozenException()
		throwIndexOutOfBoundsIfIndexIsInvalid(index)
		implSet(index, value)
	}

	protected abstract fun implSet(
		@Valid @PositiveOrZero index: Long,
		item: Item
	)

}
