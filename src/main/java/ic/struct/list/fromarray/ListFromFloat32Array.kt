/*
 * Wraps a FloatArray as a list of Float that reads straight from the array; immutability is
 * whatever the caller passes in.
 */
package ic.struct.list.fromarray

import ic.struct.list.BaseList

class ListFromFloat32Array(

	private val array: FloatArray,

	private val isArrayImmutable: Boolean

) : BaseList<Float>() {

	override val length: Long get() = array.size.toLong()

	override val isListImmutable get() = isArrayImmutable


	override fun implGet(index: Long) = array.get(index.toInt())

}
