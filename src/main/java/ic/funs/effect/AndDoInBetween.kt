/*
 * Wraps a one-argument effect so doInBetween runs before every call except the first, placing it
 * between consecutive calls.
 */
package ic.funs.effect

internal fun <Arg> ((Arg) -> Any?).andDoInBetween (doInBetween: () -> Any?): (Arg) -> Any? {
    var hasInvokedAtLeastOnce = false
    return { arg ->
        if (hasInvokedAtLeastOnce) {
            doInBetween()
        } else {
            hasInvokedAtLeastOnce = true
        }
        this(arg)
    }
}
