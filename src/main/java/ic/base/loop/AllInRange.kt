/*
 * Checks a condition for each index from `from` up to but not including `to`, returns false at the
 * first failure, and returns true when `from` is not below `to`.
 */
package ic.base.loop

fun allInRange (from: Long, to: Long, condition: (Long) -> Boolean): Boolean {

	for (index in from  ..<  to) {

		if (!condition(index))
			return false
	}

	return true
}


fun allInRange (from: Long, to: Int, condition: (Long) -> Boolean): Boolean {

	for (index in from  ..<  to) {

		if (!condition(index))
			return false
	}

	return true
}
