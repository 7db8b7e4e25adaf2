package ic.util.log

/**
 * Function form of [globalLogger].
 */
fun getGlobalLogger(): Logger = globalLogger
