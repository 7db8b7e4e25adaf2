/*
 * Converts each item into a new DefaultEditableSet through addIfNotAlready, leaves out any item
 * whose converter throws Skip, and returns the set typed as a FiniteSet.
 */
package ic.base.kcollections.ext.copy.convert

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

inline fun <Item, NewItem> Iterable<Item>.copyConvertToFiniteSet (

	@Skippable convertItemOrSkip: (Item) -> NewItem

) = DefaultEditableSet<NewItem>().let { set ->

	for (item in this) try {
		set.addIfNotAlready(
				convertItemOrSkip(item)
		)
	} catch (skip: Skip) {}

	set as FiniteSet<NewItem>
}
