/*
 * Copies arrays to a new length; a longer length pads with nulls for object arrays or zeros for
 * bytes, and a shorter one truncates. Long lengths are narrowed with toInt.
 */
package ic.base.arr.ext

@Suppress("UNCHECKED_CAST")
fun <Item> Array<Item>.copy(length: Int): Array<Item> {
	return copyOf(newSize = length) as Array<Item>
}

@Suppress("UNCHECKED_CAST")
fun <Item> Array<Item>.copy(length: Long): Array<Item> {
	return copyOf(newSize = length.toInt()) as Array<Item>
}

fun ByteArray.copy(length: Int = size): ByteArray {
	return copyOf(length)!!
}

fun ByteArray.copy(length: Long): ByteArray {
	return copyOf(length.toInt())!!
}
