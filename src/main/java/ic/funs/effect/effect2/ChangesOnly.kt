/*
 * Provides two deprecated ways to filter repeats for two-argument effects: a factory and an
 * extension. Each closure keeps its own first-call flag and last pair of arguments. The effect
 * runs on the first call and afterwards only when either argument differs by equals, so the calls
 * (1,2), (1,2), (1,3) run it twice.
 */
package ic.funs.effect.effect2

@Deprecated(message = "To remove")
internal fun <Arg1, Arg2> ChangesOnly (f: Effect2<Arg1, Arg2>): Effect2<Arg1, Arg2> {
    var isAlreadyCalled = false
    var previousArg1: Arg1? = null
    var previousArg2: Arg2? = null
    return { arg1, arg2 ->
        if (isAlreadyCalled) {
            // Both stored values are replaced together, so a change in either argument saves the
            // whole new pair.
            if (arg1 != previousArg1 || arg2 != previousArg2) {
                previousArg1 = arg1
                previousArg2 = arg2
                f(arg1, arg2)
            }
        } else {
            isAlreadyCalled = true
            previousArg1 = arg1
            previousArg2 = arg2
            f(arg1, arg2)
        }
    }
}


@Suppress("NOTHING_TO_INLINE")
@Deprecated(message = "To remove")
internal inline fun <Arg1, Arg2> Effect2<Arg1, Arg2>.changesOnly (): Effect2<Arg1, Arg2> {
    var isAlreadyCalled = false
    var previousArg1: Arg1? = null
    var previousArg2: Arg2? = null
    return { arg1, arg2 ->
        if (isAlreadyCalled) {
            if (arg1 != previousArg1 || arg2 != previousArg2) {
                previousArg1 = arg1
                previousArg2 = arg2
                this(arg1, arg2)
            }
        } else {
            isAlreadyCalled = true
            previousArg1 = arg1
            previousArg2 = arg2
            this(arg1, arg2)
        }
    }
}
