/*
 * Wraps a DoubleArray as a list of Double that reads straight from the array; immutability is
 * whatever the caller passes in.
 */
package ic.struct.list.fromarray

import ic.struct.list.BaseList

class ListFromFloat64Array(

	private val array: DoubleArray,

	private val isArrayImmutable: Boolean

) : BaseList<Double>() {

	override val length: Long get() = array.size.toLong()

	override val isListImmutable get() = isArrayImmutable


	override fun implGet(index: Long) = array.get(index.toInt())

}
