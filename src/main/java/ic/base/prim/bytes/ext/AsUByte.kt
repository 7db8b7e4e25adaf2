/*
 * Converts a byte to UByte through its unsigned value; for example, -128 gives 128.
 */
package ic.base.prim.bytes.ext

inline val Byte.asUByte get() = asInt32.toUByte()
