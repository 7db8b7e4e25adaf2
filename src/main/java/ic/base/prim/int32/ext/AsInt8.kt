/*
 * Keeps the low 8 bits, e.g. 300 gives 44.
 */
package ic.base.prim.int32.ext

val Int.asInt8: Byte get() = this.toByte()
