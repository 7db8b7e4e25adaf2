/*
 * stopNonBlocking turns NotNeededException into a RuntimeException and stopNonBlockingIfNeeded
 * ignores it; neither waits for the stop to finish.
 */
package ic.ifaces.stoppable.ext

import ic.base.throwables.NotNeededException
import ic.ifaces.stoppable.Stoppable

fun Stoppable.stopNonBlocking() {
    try {
        stopNonBlockingOrThrow()
    }
    catch (e: NotNeededException) {
        throw RuntimeException()
    }
}

fun Stoppable.stopNonBlockingIfNeeded() {
    try {
        stopNonBlockingOrThrow()
    }
    catch (ignored: NotNeededException) {
        //ignored
    }
}
