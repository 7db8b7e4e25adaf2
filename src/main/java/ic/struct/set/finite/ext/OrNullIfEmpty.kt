/*
 * Returns the receiver unchanged when it has at least one item, else null.
 */
package ic.struct.set.finite.ext

import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.finite.FiniteSet

val <Item : Any> FiniteSet<Item>.orNullIfEmpty : FiniteSet<Item>? get () {

	val collection: Collection<Item> = this

	// A HasCount collection such as EmptyFiniteSet answers without walking items.
	val count = if (collection is HasCount) collection.count else {

		// Without a known count, the items are walked and counted
		val list = if (collection is List<Item>) collection else collection.toList()

		var counted = 0L

		for (index in 0L until list.length) {

			list.get(index)

			counted++

		}

		counted

	}

	// Zero items, whether counted or reported, maps to null.
	return if (count == 0L) null else this

}
