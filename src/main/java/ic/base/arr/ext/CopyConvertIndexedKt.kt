/*
 * Converts each item, together with its index, into a new typed array that keeps source order; the
 * result can be shorter than the source.
 */
package ic.base.arr.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable

import java.util.ArrayList

inline fun <SourceItem, reified Item> Array<SourceItem>.copyConvertIndexed(
	@Skippable convertItem: (Int, SourceItem) -> Item
)
		: Array<Item>
{
	val list = ArrayList<Item>()
	for (index in 0 until size) {
		// Items whose conversion skips are left out
		try {
			list.add(convertItem(index, get(index)))
		} catch (skip: Skip) {}
	}
	return list.toTypedArray()
}
