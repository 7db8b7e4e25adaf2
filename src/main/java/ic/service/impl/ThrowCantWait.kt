package ic.service.impl

/**
 * Waiting is refused while a restart is queued behind the stop being awaited.
 */
internal fun throwCantWait() : Nothing = throw RuntimeException("Can't wait: the service is going to start again")
