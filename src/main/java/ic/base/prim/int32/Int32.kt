/*
 * Keeps the low 32 bits of the Long, e.g. 0x1_0000_0005L gives 5.
 */
package ic.base.prim.int32

fun Int32(int64: Long): Int = int64.toInt()
