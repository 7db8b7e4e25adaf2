/*
 * Logical AND over any number of flags: it stops at the first false and gives true when there are
 * no arguments.
 */
package ic.base.prim.bool

fun and(vararg args: Boolean): Boolean {
	for (element in args) if (!element) return false
	return true
}
