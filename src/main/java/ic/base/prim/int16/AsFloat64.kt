/*
 * Widens a Short to Double; every Short value converts exactly.
 */
package ic.base.prim.int16

val Short.asFloat64: Double get() = this.toDouble()
