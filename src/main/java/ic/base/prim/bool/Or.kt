/*
 * Logical OR over flags or lazy conditions: false when empty, and the lambdas run only until one
 * returns true.
 */
package ic.base.prim.bool

fun or(vararg args : Boolean) = args.any { it }

inline fun or(vararg args : () -> Boolean) = args.any { it() }
