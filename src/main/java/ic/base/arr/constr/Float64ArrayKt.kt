/*
 * Builds DoubleArray values of a given length, either left at zero or filled by calling the
 * initializer for each index from zero upward; Long lengths are narrowed with toInt.
 */
package ic.base.arr.constr

inline fun Float64Array(length: Int, initItem: (Int) -> Double): DoubleArray {
	val array = DoubleArray(length)
	for (index in 0 until length) {
		array[index] = initItem(index)
	}
	return array
}

inline fun Float64Array(length: Long, initItem: (Long) -> Double): DoubleArray {
	val array = DoubleArray(length.toInt())
	for (index in 0 until length.toInt()) {
		array[index] = initItem(index.toLong())
	}
	return array
}

inline fun Float64Array(length: Long): DoubleArray {
	return DoubleArray(length.toInt())
}
