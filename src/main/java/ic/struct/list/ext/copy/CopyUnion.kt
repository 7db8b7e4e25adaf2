/*
 * Merges the sets of the list into one new editable set, and adds each distinct item once.
 */
package ic.struct.list.ext.copy

import ic.funs.effector.copy.toList
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

fun <Item> List<FiniteSet<Item>>.copyUnion (): FiniteSet<Item> {
	val result: EditableSet<Item> = DefaultEditableSet()
	var setNo = 0L
	val setsCount = length
	while (setNo < setsCount) {
		val set = get(setNo)
		// A set that is also a List is read by index directly; any other set is first turned into
		// a list with toList.
		val asList = (set as? List<Item>) ?: set.toList()
		var itemI = 0L
		val itemsCount = asList.length
		while (itemI < itemsCount) {
			result.addIfNotAlready(asList.get(itemI))
			itemI++
		}
		++setNo
	}
	return result
}
