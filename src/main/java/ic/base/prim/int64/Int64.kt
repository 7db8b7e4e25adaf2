/*
 * Sign-extends an Int into a Long, keeping its value.
 */
package ic.base.prim.int64

fun Int64(int32: Int): Long = int32.toLong()
