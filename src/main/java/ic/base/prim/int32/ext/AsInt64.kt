/*
 * Sign-extends Int to Long, so negative values keep their value.
 */
package ic.base.prim.int32.ext

val Int.asInt64: Long get() = this.toLong()
