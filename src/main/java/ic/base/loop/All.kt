/*
 * Checks a condition for indices 0 until count and stops at the first failure; a count of zero or
 * less yields true.
 */
package ic.base.loop

fun all (count: Int, condition: (Int) -> Boolean): Boolean {

	for (index in 0  ..<  count) {

		if (!condition(index))
			return false
	}

	return true
}


fun all (count: Long, condition: (Long) -> Boolean): Boolean {

	for (index in 0L  ..<  count) {

		if (!condition(index))
			return false
	}

	return true
}
