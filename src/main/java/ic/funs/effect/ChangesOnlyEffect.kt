/*
 * Wraps an effect so it runs only when the argument differs, by equals, from the previous one. The
 * first call always runs, even with null. forceInvoke skips the check and leaves the remembered
 * argument unchanged.
 */
package ic.funs.effect

class ChangesOnlyEffect <Arg : Any?> (
        private val sourceEffect: (Arg) -> Any?
) : (Arg) -> Unit {

    var isAlreadyCalled = false
    var previousArg: Arg? = null

    override fun invoke (arg: Arg) {
        if (isAlreadyCalled) {
            if (arg == previousArg) return
            previousArg = arg
            sourceEffect(arg)
        } else {
            isAlreadyCalled = true
            previousArg = arg
            sourceEffect(arg)
        }
    }

    fun forceInvoke (arg: Arg) { sourceEffect(arg) }

}


@Suppress("NOTHING_TO_INLINE")
internal inline fun <Arg> ((Arg) -> Any?).changesOnly() = ChangesOnlyEffect(this)
