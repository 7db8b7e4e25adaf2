/*
 * Times action in epoch milliseconds and, from a finally block, logs "message : N ms" at the given
 * level, so the time is logged even when action throws. getMessage runs only when the level is
 * enabled; the default gives " : 12 ms" for a 12 ms run. logDTime fixes the level to Debug.
 */
package ic.util.log

import ic.system.funs.getCurrentEpochTimeMs

inline fun <Result> logTime(
    level: LogLevel,
    tag: String,
    crossinline getMessage: () -> Any = { "" },
    action: () -> Result
): Result {
    val startEpochTimeMs = getCurrentEpochTimeMs()
    try {
        return action()
    } finally {
        val executionTimeMs = getCurrentEpochTimeMs() - startEpochTimeMs
        val logger = globalLogger
        if (logger.isLogLevelEnabled(level)) {
            val message =
                getMessage().toString() + " : " + executionTimeMs + " ms"
            logger.mutex.seize()
            try {
                logger.implementLog(level, tag, message)
            } finally {
                logger.mutex.release()
            }
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun <Result> logDTime(
    tag: String,
    noinline getMessage: () -> Any = { "" },
    action: () -> Result
): Result = logTime(level = LogLevel.Debug, tag, getMessage, action)
