/*
 * Copies a collection of Long, Float or Double into the matching primitive array. Each goes
 * through an intermediate list so items can be read by index.
 */
package ic.struct.collection.ext.copy

import ic.struct.collection.Collection

/**
 * A new primitive array of the items, in order.
 */
@JvmName("toInt64Array")
fun Collection<Long>.toArray() : LongArray {
	val list = copyToList()
	return LongArray(list.length.toInt()) { list[it.toLong()] }
}

/**
 * JvmName is required because all three overloads erase to the same JVM signature.
 */
@JvmName("toFloat32Array")
fun Collection<Float>.toArray() : FloatArray {
	val list = copyToList()
	return FloatArray(list.length.toInt()) { list[it.toLong()] }
}

@JvmName("toFloat64Array")
fun Collection<Double>.toArray() : DoubleArray {
	val list = copyToList()
	return DoubleArray(list.length.toInt()) { list[it.toLong()] }
}
