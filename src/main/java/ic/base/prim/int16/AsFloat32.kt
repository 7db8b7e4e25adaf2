/*
 * Widens a Short to Float; every Short value converts exactly.
 */
package ic.base.prim.int16

val Short.asFloat32: Float get() = this.toFloat()
