package ic.base.kfunctions

import java.util.Comparator

val <Item> ((Item, Item) -> Boolean).asComparator get() = object : Comparator<Item> {

	override fun compare(a: Item, b: Item): Int {

		// Returns 0 when neither item comes before the other.
		return if (this@asComparator(a, b))
			-1
		else if (this@asComparator(b, a))
			1
		else
			0
	}
}
