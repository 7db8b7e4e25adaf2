/*
 * Keeps the low 8 bits, so 300 (0x12C) gives 44 (0x2C).
 */
package ic.base.prim.int32.ext

val Int.asByte: Byte inline get() = this.toByte()
