/*
 * Wraps a LongArray as a list of Long that reads straight from the array; immutability is whatever
 * the caller passes in.
 */
package ic.struct.list.fromarray

import ic.struct.list.BaseList

class ListFromInt64Array(

	private val array: LongArray,

	private val isArrayImmutable: Boolean

) : BaseList<Long>() {


	override fun implGet(index: Long) = array.get(index.toInt())

	override val length: Long get() = array.size.toLong()

	override val isListImmutable get() = isArrayImmutable

}
