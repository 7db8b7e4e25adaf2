/*
 * Keeps only the low 8 bits, e.g. 0x0180 becomes 0x80 (-128).
 */
package ic.base.prim.int16

val Short.asInt8: Byte get() = this.toByte()
