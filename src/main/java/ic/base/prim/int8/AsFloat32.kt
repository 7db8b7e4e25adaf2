/*
 * Widens an Int8 to a 32-bit float, and every value converts exactly.
 */
package ic.base.prim.int8

val Int8.asFloat32: Float get() = toFloat()
