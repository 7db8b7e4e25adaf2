package ic.struct.set.editable

import ic.base.annotations.Repeat
import ic.ifaces.adder.SetLikeAdder
import ic.ifaces.emptiable.Emptiable
import ic.ifaces.remover.Remover1
import ic.struct.set.finite.FiniteSet

interface EditableSet <Item> : FiniteSet<Item>, SetLikeAdder<Item>, Remover1<Item>, Emptiable {
	
	
	@Repeat
	override fun removeOrThrowNotExists (item: Item)
	
	
	/**
	 * Removes an item that must be in the set: an absent one throws, as remove_2 does.
	 */
	fun remove (item: Item) = remove_2(item)
	
	
	/**
	 * Adding is idempotent, but removing an absent item throws NotExistsException.
	 */
	fun setContains (item: Item, contains: Boolean) {
		if (contains) addIfNotAlready(item) else {
			removeOrThrowNotExists(item)
		}
	}
	
	
}
