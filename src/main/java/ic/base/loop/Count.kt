/*
 * Counts how many indices in 0 until count satisfy the condition, calling it once per index; with
 * count 3 and the condition true at 0 and 2, the result is 2.
 */
package ic.base.loop

fun count (

	count: Int,

	condition: (Int) -> Boolean

): Int {

	var numberOfIterationsWhenCondition = 0

	for (index in 0  ..<  count) {

		if (condition(index))
			numberOfIterationsWhenCondition++
	}

	return numberOfIterationsWhenCondition
}


fun count (

	count: Long,

	condition: (Long) -> Boolean

): Long {

	var numberOfIterationsWhenCondition = 0L

	for (index in 0L  ..<  count) {

		if (condition(index))
			numberOfIterationsWhenCondition++
	}

	return numberOfIterationsWhenCondition
}
