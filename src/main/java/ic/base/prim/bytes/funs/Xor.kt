/*
 * XORs count bytes taken from getByte, giving zero when count is zero or less.
 */
package ic.base.prim.bytes.funs

import kotlin.experimental.xor

fun xor(count: Int, getByte: (index: Int) -> Byte): Byte {
	var result = 0.toByte()
	for (i in 0 until count) result = result xor getByte(i)
	return result
}
