package ic.base.kfunctions.ext

/**
 * Invokes this function with a specified argument and
 * on invocations starting with second invokes [doInBetween] function.
 */
fun <Arg> ((Arg) -> Unit).andDoInBetween (
    doInBetween: () -> Unit
): (Arg) -> Unit {
    var isFirstInvocation = true
    return { arg ->
        if (isFirstInvocation) {
            isFirstInvocation = false
        } else {
            // Runs before each call but the first, never after the last, as a separator does.
            doInBetween()
        }
        invoke(arg)
    }
}
