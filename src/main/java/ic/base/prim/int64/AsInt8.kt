/*
 * Keeps the low 8 bits of the Long, going through Int first.
 */
package ic.base.prim.int64

val Long.asInt8: Byte inline get() = this.toInt().toByte()
