/*
 * Builds a Stoppable from two lambdas; stopNonBlockingOrThrow and waitFor each just invoke the
 * matching lambda.
 */
package ic.ifaces.stoppable

inline fun Stoppable(
    noinline stopNonBlockingOrThrowNotNeeded: () -> Unit,
    noinline waitFor: () -> Unit
): Stoppable =
    object : Stoppable {
        override fun stopNonBlockingOrThrow() = stopNonBlockingOrThrowNotNeeded.invoke()
        override fun waitFor() = waitFor.invoke()
    }
