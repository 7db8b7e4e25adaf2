/*
 * True when every byte meets the condition, and also when the array is empty.
 */
package ic.base.arr.bytes.ext.reduce

fun ByteArray.all(condition: (Byte) -> Boolean): Boolean {
	return !any { item -> !condition(item) }
}
