/*
 * Calls a curried function with both arguments at once, so f(a, b) means f(a)(b).
 */
package ic.funs

@Suppress("NOTHING_TO_INLINE")
internal inline operator fun <Arg1, Arg2, Result>
        ((Arg1) -> (Arg2) -> Result).invoke (arg1: Arg1, arg2: Arg2): Result =
        this(arg1)(arg2)
