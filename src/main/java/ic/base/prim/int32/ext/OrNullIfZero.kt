/*
 * Gives a nullable Int that is null for 0 and the value otherwise.
 */
package ic.base.prim.int32.ext

val Int.orNullIfZero get() = if (this == 0) null else this
