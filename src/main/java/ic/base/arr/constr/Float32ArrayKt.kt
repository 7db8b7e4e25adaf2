/*
 * Builds FloatArray values from a length, from listed items, or by calling an initializer once per
 * index from zero upward.
 */
package ic.base.arr.constr

import ic.base.objects.ext.asInt32OrThrow
import ic.base.throwables.NotSupportedException

/**
 * A NotSupportedException from converting the length is rethrown as its runtime variant, with the
 * length's class name in the message.
 */
fun Float32Array(length: Int) = FloatArray(try { length.asInt32OrThrow } catch (e: NotSupportedException) { throw NotSupportedException.Runtime("this.className: ${ length::class.qualifiedName ?: "Unknown" }") }!!)

inline fun Float32Array(vararg items: Float) = items

inline fun Float32Array(length: Int, initItem: (Int) -> Float): FloatArray {
	val floatArray = FloatArray(length)
	for (index in 0 until length) {
		floatArray[index] = initItem(index)
	}
	return floatArray
}

inline fun Float32Array(length: Long, initItem: (Long) -> Float): FloatArray {
	// The Long length is narrowed with toInt both for allocation and for the loop bound.
	val floatArray = FloatArray(length.toInt())
	for (index in 0 until length.toInt()) {
		floatArray[index] = initItem(index.toLong())
	}
	return floatArray
}
