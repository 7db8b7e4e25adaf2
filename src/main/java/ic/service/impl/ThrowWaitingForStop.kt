package ic.service.impl

/**
 * A restart is refused while callers wait for the stop.
 */
internal fun throwWaitingForStop() : Nothing = throw RuntimeException("Can't start again: threads are waiting for the stop")
