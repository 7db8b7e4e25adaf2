/*
 * Multiplies the numbersCount values that getNumber returns for indices 0 upward, starting from
 * 1.0, so a count of zero or less gives 1.0.
 */
package ic.math.funs

inline fun product( numbersCount: Int, getNumber: (Int) -> Double ): Double {
	var product = 1.0
	for (index in 0 until numbersCount) product *= getNumber(index)
	return product
}




inline fun product( numbersCount: Long, getNumber: (Long) -> Double ): Double {
	var product = 1.0
	for (index in 0L until numbersCount) product *= getNumber(index)
	return product
}
