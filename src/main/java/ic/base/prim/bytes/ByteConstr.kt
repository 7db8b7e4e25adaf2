/*
 * Builds a Byte from an Int, keeping the low eight bits; for example, 300 gives 44.
 */
package ic.base.prim.bytes

inline fun Byte(int32: Int) = int32.toByte()
