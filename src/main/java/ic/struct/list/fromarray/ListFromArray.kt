/*
 * Exposes an array as a list that reads each item straight from it with an unchecked cast to Item;
 * immutability is whatever the caller declares.
 */
package ic.struct.list.fromarray

import ic.struct.list.BaseList

class ListFromArray<Item>(

	private val array: Array<out Any?>,

	private val isArrayImmutable: Boolean

) : BaseList<Item>() {

	override val length: Long get() = array.size.toLong()

	override val isListImmutable get() = isArrayImmutable


	override fun implGet(index: Long) = array.get(index.toInt()) as Item

}
