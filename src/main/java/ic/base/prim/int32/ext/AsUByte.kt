/*
 * Keeps the low 8 bits as unsigned, so -1 gives 255.
 */
package ic.base.prim.int32.ext

val Int.asUByte: UByte get() = this.toUByte()
