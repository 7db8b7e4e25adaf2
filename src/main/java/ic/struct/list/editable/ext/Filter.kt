/*
 * Removes, in place, the items the condition rejects; the index advances only past kept items.
 */
package ic.struct.list.editable.ext

import ic.struct.list.editable.EditableList

inline fun <Item: Any> EditableList<Item>.filter (condition: (Item) -> Boolean) {
	var index: Long = 0
	while (index < length) if (condition(get(index))) index++ else remove(index)
}
