/*
 * Wrappers for a non-blocking start: one turns NotNeededException into a RuntimeException, the
 * other ignores it.
 */
package ic.service.ext

import ic.base.throwables.NotNeededException
import ic.service.Service

fun Service.startNonBlocking () {

    try {
        startNonBlockingOrThrow()
    } catch (notNeeded: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
}


/**
 * Does nothing when no start is needed.
 */
fun Service.startNonBlockingIfNeeded () {

    try {
        startNonBlockingOrThrow()
    } catch (notNeeded: NotNeededException) {
    }
}
