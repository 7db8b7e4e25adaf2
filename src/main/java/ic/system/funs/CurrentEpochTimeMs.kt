package ic.system.funs

/**
 * Property form of [getCurrentEpochTimeMs].
 */
val currentEpochTimeMs : Long get() = getCurrentEpochTimeMs()
