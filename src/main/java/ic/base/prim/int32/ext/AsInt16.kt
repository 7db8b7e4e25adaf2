/*
 * Keeps the low 16 bits, e.g. 70000 gives 4464.
 */
package ic.base.prim.int32.ext

val Int.asInt16: Short inline get() = this.toShort()
