/*
 * Reads a byte as unsigned, 0 to 255; for example, -1 becomes 255.
 */
package ic.base.prim.bytes.ext

val Byte.asInt32 get() = toInt().let { if (it < 0) it + 256 else it }
