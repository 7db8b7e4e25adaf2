/*
 * True when some byte meets the condition; an empty array gives false.
 */
package ic.base.arr.bytes.ext.reduce

fun ByteArray.atLeastOne(condition: (Byte) -> Boolean): Boolean {
	return any { item -> condition(item) }
}
