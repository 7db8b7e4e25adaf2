/*
 * Wraps a Number-returning function as a Comparator, truncating with toInt().
 */
package ic.struct.list.ext.copy

import java.util.Comparator

class CopySortComparator2 (
	private val function: (Any?, Any?) -> Number
): Comparator<Any?> {

	override fun compare (o1: Any?, o2: Any?) = function(o1, o2).toInt()

}
