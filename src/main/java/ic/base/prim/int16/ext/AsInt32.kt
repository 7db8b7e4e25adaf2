/*
 * Sign-extends a Short to Int, so negative values stay negative.
 */
package ic.base.prim.int16.ext

val Short.asInt32: Int get() = this.toInt()
