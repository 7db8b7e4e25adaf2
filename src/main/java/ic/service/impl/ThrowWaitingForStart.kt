package ic.service.impl

/**
 * A stop is refused while a blocking start is in progress.
 */
internal fun throwWaitingForStart() : Nothing = throw RuntimeException("Can't stop: a blocking start is in progress")
