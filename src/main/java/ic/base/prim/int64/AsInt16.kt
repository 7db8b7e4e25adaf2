/*
 * Keeps the low 16 bits of the Long, going through Int first.
 */
package ic.base.prim.int64

val Long.asInt16: Short inline get() = this.toInt().toShort()
