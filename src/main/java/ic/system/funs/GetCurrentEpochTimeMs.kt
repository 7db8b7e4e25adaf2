package ic.system.funs

/**
 * Milliseconds since 1970-01-01T00:00:00Z, from the system clock.
 */
fun getCurrentEpochTimeMs() : Long = System.currentTimeMillis()
