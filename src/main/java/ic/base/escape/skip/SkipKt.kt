/*
 * Throwing Skip.instance from a Nothing-typed getter lets skip appear in any expression.
 */
@file:JvmName("SkipKt")
package ic.base.escape.skip

val skip: Nothing get() = throw Skip.instance
