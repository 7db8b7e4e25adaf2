/*
 * Compares two lists item by item with equals, after quick checks for the same instance and for
 * differing lengths.
 */
package ic.struct.list.funs

import ic.struct.list.List

fun areListsEqual(list1: List<*>, list2: List<*>) : Boolean {
	if (list1 === list2) return true
	val length = list1.length
	if (list2.length != length) return false
	for (index in 0 until length) if (list1[index] != list2[index]) return false
	return true
}
