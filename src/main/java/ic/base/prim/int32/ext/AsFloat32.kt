/*
 * Int to Float rounds above 2^24, e.g. 16777217 becomes 16777216.0.
 */
package ic.base.prim.int32.ext

val Int.asFloat32: Float get() = this.toFloat()
