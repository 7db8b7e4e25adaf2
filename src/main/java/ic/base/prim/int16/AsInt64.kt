/*
 * Sign-extends a Short to Long, so -1 stays -1.
 */
package ic.base.prim.int16

val Short.asInt64: Long get() = this.toLong()
