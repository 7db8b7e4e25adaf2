/*
 * Sign-extends before reinterpreting as unsigned, so -1 gives ULong.MAX_VALUE.
 */
package ic.base.prim.int32.ext

val Int.asUInt64: ULong inline get() = this.toULong()
