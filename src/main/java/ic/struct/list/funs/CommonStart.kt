/*
 * Measures the shared prefix of two lists, either copying it into a new editable list or just
 * counting it; throwing skip ends the scan at the first unequal pair.
 */
package ic.struct.list.funs

import ic.base.escape.skip.Skip
import ic.base.escape.skip.skip
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * The kept items come from a; for example, [1, 2, 3] and [1, 2, 9] give [1, 2].
 */
fun <Item, AItem : Item, BItem : Item> commonStart(a: List<AItem>, b: List<BItem>) : List<Item> {
	val buffer : EditableList<Item> = DefaultEditableList()
	try {
		val length = minOf(a.length, b.length)
		for (index in 0 until length) {
			val item = a[index]
			if (item != b[index]) skip
			buffer.add(item)
		}
	} catch (ignored: Skip) {}
	return buffer
}

fun commonStartLength(a: List<*>, b: List<*>) : Int {
	var commonLength = 0
	try {
		val length = minOf(a.length, b.length)
		for (index in 0 until length) {
			if (a[index] != b[index]) skip
			commonLength++
		}
	} catch (ignored: Skip) {}
	return commonLength
}
