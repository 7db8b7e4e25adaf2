/*
 * Builds a LimitList over a given source and fixed limit, declaring both the limit and the source
 * immutable.
 */
package ic.struct.list.resize.limit

import ic.struct.list.List

fun <Item> LimitList(
	sourceList: List<Item?>,
	limit: Long
): LimitList<Item> = object : LimitList<Item>() {

	override val sourceList get() = sourceList

	override val limit get() = limit

	override val isLimitImmutable get() = true

	override val isSourceListImmutable get() = true

}
