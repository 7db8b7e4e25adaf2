/*
 * Builds a FiniteSet from an Iterable, optionally mapping each item first. A converter that throws
 * Skip drops that item instead of ending the whole copy.
 */
package ic.base.kcollections

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

/**
 * Converts collection to finite set.
 */
@Suppress("UNCHECKED_CAST")
inline fun <Item, NewItem> Iterable<Item>.toFiniteSet(
        @Skippable convertItem: (Item) -> NewItem
): FiniteSet<NewItem> {
	var set = DefaultEditableSet<NewItem>() as EditableSet<NewItem>
	for (item in this) {
		// Skip is caught per item: a converter that skips odd numbers, given 1, 2, 3, 4, yields a
		// set of 2 and 4.
		try { set.add(convertItem(item)) } catch (skip: Skip) {}
	}
	return set as FiniteSet<NewItem>
}


/**
 * Converts collection to finite set.
 */
@Suppress("UNCHECKED_CAST")
inline fun <Item> Iterable<Item>.toFiniteSet(): FiniteSet<Item> {
	var set = DefaultEditableSet<Item>() as EditableSet<Item>
	for (item in this) {
		try { set.add(item) } catch (skip: Skip) {}
	}
	return set as FiniteSet<Item>
}
