/*
 * Builds a condition that returns the opposite of the given condition.
 */
package ic.funs.cond

@Suppress("NOTHING_TO_INLINE")
inline fun <Arg> not (crossinline condition: Condition<Arg>): Condition<Arg> =
        { arg -> condition(arg).not() }
