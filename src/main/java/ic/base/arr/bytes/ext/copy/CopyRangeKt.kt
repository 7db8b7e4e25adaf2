/*
 * Copies bytes from index from up to, not including, to; Long indices are narrowed with toInt.
 */
package ic.base.arr.bytes.ext.copy

fun ByteArray.copyRange(from: Int, to: Int): ByteArray {
	return copyOfRange(from, to)!!
}

fun ByteArray.copyRange(from: Long, to: Long): ByteArray {
	val fromInt = from.toInt()
	val toInt = to.toInt()
	return copyOfRange(fromInt, toInt)!!
}
