/*
 * Widens Int to Double; every Int value converts exactly.
 */
package ic.base.prim.int32.ext

val Int.asFloat64: Double get() = this.toDouble()
