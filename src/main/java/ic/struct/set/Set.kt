/*
 * A membership-only set that works for any item type, with fixed sets matching nothing or
 * everything.
 */
package ic.struct.set

import ic.funs.effector.find.Found
import ic.struct.collection.Collection

interface Set<in Item> {
	
	operator fun contains (item: Item): Boolean
	
	fun containsAnyOf (items: Collection<Item>): Boolean {
		try {
			// Found is thrown out of the collection's walk to stop at the first match. An empty
			// collection returns false.
			items { item ->
				if (this@Set.contains(item)) throw Found
			}
			return false
		} catch (found: Found) {
			return true
		}
	}
	
	
	object Empty : Set<Any?> {
		override inline fun contains (item: Any?) = false
	}
	
	
	object Universum : Set<Any?> {
		override inline fun contains (item: Any?) = true
	}
	
	
}
