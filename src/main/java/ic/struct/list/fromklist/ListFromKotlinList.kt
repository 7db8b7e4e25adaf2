/*
 * Adapts a Kotlin List to this library's list type, converting between Long and Int indices and
 * sizes; immutability is declared by the caller rather than checked.
 */
package ic.struct.list.fromklist

import ic.struct.list.BaseList

class ListFromKotlinList<Item>(

	private val kotlinList: kotlin.collections.List<Item>,

	private val isKotlinListImmutable: Boolean

) : BaseList<Item>() {

	override val length: Long get() = kotlinList.size.toLong()

	override val isListImmutable get() = isKotlinListImmutable


	override fun implGet(index: Long) = kotlinList[index.toInt()]

}
