/*
 * Adapts a Number-valued comparison to Comparator; toInt() drops any fraction.
 */
package ic.struct.list.ext.copy

import java.util.Comparator

class CopySortComparator4 (
	private val function: (Any?, Any?) -> Number
): Comparator<Any?> {

	override fun compare (o1: Any?, o2: Any?) = function(o1, o2).toInt()

}
