/*
 * True when no byte meets the condition; an empty array gives true.
 */
package ic.base.arr.bytes.ext.reduce

fun ByteArray.none(condition: (Byte) -> Boolean): Boolean {
	return !any { item -> condition(item) }
}
