/*
 * Narrows an Int to Short by keeping its low 16 bits.
 */
package ic.base.prim.int16

fun Int16(int32: Int): Short = int32.toShort()
