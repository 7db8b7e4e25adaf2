/*
 * A freezable list whose items can also be replaced by index through setOrThrow.
 */
package ic.struct.arr

import ic.ifaces.immut.Freezable
import ic.struct.list.List

interface Array<Item>: List<Item>, Freezable {

	@Throws(ic.base.throwables.IndexOutOfBoundsException::class)
	fun setOrThrow(index: Long, value: Item)

}
