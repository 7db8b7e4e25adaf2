/*
 * Builds IntArray values from a length, either left at zero or filled per index by an initializer
 * in ascending order; the vararg form returns the items array it receives.
 */
package ic.base.arr.constr

fun Int32Array(length: Int, initItem: (Int) -> Int): IntArray {
	val array = IntArray(length)
	for (index in 0 until length) {
		array[index] = initItem(index)
	}
	return array
}

fun Int32Array(length: Long, initItem: (Long) -> Int): IntArray {
	val array = IntArray(length.toInt())
	for (index in 0 until length.toInt()) {
		array[index] = initItem(index.toLong())
	}
	return array
}

fun Int32Array(length: Long): IntArray {
	return IntArray(size = length.toInt())
}

fun Int32Array(vararg items: Int): IntArray {
	return items
}
