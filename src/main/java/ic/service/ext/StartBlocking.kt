/*
 * Starts the service blocking and reports an already started service as a RuntimeException.
 */
package ic.service.ext

import ic.base.throwables.NotNeededException
import ic.service.Service

fun Service.startBlocking () {

    try {
        startBlockingOrThrow()
    } catch (notNeeded: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
}
