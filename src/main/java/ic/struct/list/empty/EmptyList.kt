/*
 * Singleton immutable list of length 0, whose implGet always throws WrongCallException.Error.
 */
package ic.struct.list.empty

import ic.base.throwables.WrongCallException
import ic.struct.list.BaseList

object EmptyList : BaseList<Nothing>() {

	override val length get() = 0L

	override val isListImmutable get() = true

	override fun implGet(index: Long): Nothing {
		throw WrongCallException.Error()
	}

}
