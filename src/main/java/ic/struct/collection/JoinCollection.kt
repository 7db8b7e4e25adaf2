/*
 * Presents several collections as one by feeding every item of each part, in part order, to the
 * action. Parts come from a collection of collections or from vararg arguments.
 */
package ic.struct.collection

import ic.funs.effector.copy.toList
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

class JoinCollection <Item : Any>
: BaseCollection<Item>
{

	private val parts: Collection<Collection<Item>>

	override operator fun invoke (action: (Item) -> Any?) {
		// The parts collection and each part are read by index, and copied to a list first when
		// they are not already a List.
		val partList = if (parts is List<Collection<Item>>) parts else parts.toList()
		for (partIndex in 0L until partList.length) {
			val part = partList.get(partIndex)
			val itemList = if (part is List<Item>) part else part.toList()
			for (itemIndex in 0L until itemList.length)
				action(itemList.get(itemIndex))
		}
	}

	constructor (parts: Collection<Collection<Item>>) { this.parts = parts }

	/**
	 * The vararg array is wrapped as a list of parts and passed to the primary constructor.
	 */
	constructor (vararg parts: Collection<Item>) : this(ListFromArray(parts, true))

}
