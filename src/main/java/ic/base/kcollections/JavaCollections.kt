/*
 * Small extension functions over Kotlin collections and maps. The fork helpers copy the receiver
 * with toMutableList and change only the copy. The others either scan with a predicate, change the
 * receiver in place, or drain an iterator into a FiniteSet built from DefaultEditableSet.
 */
package ic.base.kcollections

import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

inline fun <Item> Iterable<Item>.forkAdd(item: Item): List<Item> {
	return this.toMutableList().apply {
		add(item)
	}
}


fun <Item> Iterable<Item>.forkRemove(predicate: (Item) -> Boolean): List<Item> {
	return this.toMutableList().apply {
		removeAll(predicate)
	}
}


inline fun <Item> Iterable<Item>.atLeastOne(predicate: (Item) -> Boolean): Boolean {
	for (item in this) if (predicate(item)) return true
	return false
}


inline fun <Item> List<Item>.findIndex(predicate: (Item) -> Boolean): Int {
	for (i in 0 until size) if (predicate(this[i])) return i
	// A missing match is an error here, not -1.
	throw RuntimeException()
}


inline fun <Item> MutableList<Item>.removeOne(predicate: (Item) -> Boolean) {
	for (i in 0 until size) {
		val item = this[i]
		if (predicate(item)) {
			removeAt(i)
			// Stopping after the first removal matters: items shift left, and looping on would
			// reach past the shrunk size.
			break
		}
	}
}


inline fun <Key, Value> MutableMap<Key, Value>.createIfNull(
		key: Key,
		createItem: () -> Value
): Value {
	var item = get(key)
	// A key that is explicitly mapped to null is also replaced with a newly created value.
	if (item == null) {
		item = createItem()
		put(key, item)
	}
	@Suppress("UNCHECKED_CAST")
	return item as Value
}


@Suppress("UNCHECKED_CAST")
inline fun <Item> Iterator<Item>.toFiniteSet(): FiniteSet<Item> {
	val set = DefaultEditableSet<Item>() as EditableSet<Item>
	while (hasNext()) set.add(next())
	return set as FiniteSet<Item>
}
