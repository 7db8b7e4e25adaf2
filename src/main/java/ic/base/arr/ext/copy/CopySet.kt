/*
 * Returns a new DoubleArray equal to the receiver but with one slot replaced.
 */
package ic.base.arr.ext.copy

inline fun DoubleArray.copySet(index: Int, value: Double): DoubleArray {
    // An index outside 0 until size matches no i, so the result is a plain copy.
    val result = DoubleArray(size) { i -> if (i == index) value else this[i] }
    return result
}

fun DoubleArray.copySet(index: Long, value: Double) =
        copySet(index.toInt(), value)
