/*
 * Blocking stop requests the stop and then waits; the variants differ only in how
 * NotNeededException is handled.
 */
package ic.ifaces.stoppable.ext

import ic.base.throwables.NotNeededException
import ic.ifaces.stoppable.Stoppable

/**
 * @throws NotNeededException
 */
@Throws(NotNeededException::class)
fun Stoppable.stopBlockingOrThrowNotNeeded() {
    // If this throws, waitFor is skipped and the exception reaches the caller.
    stopNonBlockingOrThrow()
    waitFor()
}

fun Stoppable.stopBlocking() {
    try {
        stopBlockingOrThrowNotNeeded()
    }
    catch (e: NotNeededException) {
        throw RuntimeException()
    }
}

fun Stoppable.stopBlockingIfNeeded() {
    try {
        stopBlockingOrThrowNotNeeded()
    }
    catch (ignored: NotNeededException) {
        //ignored
    }
}
