package ic.base.kfunctions

import java.util.Comparator

val <Item> ((Item, Item) -> Boolean).asComparator get() = object : Comparator<Item> {

	override fun compare(a: Item, b: Item): Int {

		// Never returns 0, so equal items still compare as -1 or 1.
		return if (this@asComparator(a, b))
			-1
		else
			1
	}
}
