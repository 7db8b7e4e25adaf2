/*
 * A single frozen flag drives both isFrozen and isListImmutable. Every write goes through
 * setOrThrowIndexOutOfBounds, which checks the flag, then the index, then delegates to
 * implementSet.
 */
package ic.struct.array

import ic.base.annotations.Valid
import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.immut.FrozenException
import ic.math.annotations.PositiveOrZero
import ic.struct.list.BaseList
import ic.util.code.json.impl.JSONException

abstract class BaseArray<Item: Any>: BaseList<Item>(), Array<Item> {

	private var frozen = false

	final override val isListImmutable get() = frozen

	final override val isFrozen get() = frozen

	override fun freeze() {
		// Freezing an already frozen array throws FrozenException.
		if (frozen) {
			throw FrozenException()
		}
		frozen = true
	}

	@Throws(IndexOutOfBoundsException::class, JSONException::class)
	override fun setOrThrowIndexOutOfBounds(index: Long, value: Item) {
		// The frozen check comes first, so a frozen array throws FrozenException even for an
		// invalid index.
		if (frozen) {
			throw FrozenException()
		}
		throwIndexOutOfBoundsIfIndexIsInvalid(index)
		implementSet(index, value)
	}

	@Throws(JSONException::class)
	protected abstract fun implementSet(@PositiveOrZero @Valid index: Long, item: Item)

}
