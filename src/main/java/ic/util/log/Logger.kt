/*
 * Base class for log sinks: a subclass supplies implementLog to write a finished line, and this
 * class decides from the app tier which levels are enabled. Each instance owns a mutex that its
 * helpers take around every implementLog call. The member log, logV … logWtf helpers mirror the
 * top-level functions but use this instance instead of the global logger. Each one checks
 * isLogLevelEnabled, then evaluates the lambda, formats a Throwable as its message plus its stack
 * trace, and writes the result.
 */
package ic.util.log

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.parallel.mutex.Synchronized

abstract class Logger : Mutable {

    /**
     * Shared by the member helpers and by the top-level helpers in Log.kt, which take it through
     * globalLogger. An implementLog override therefore runs with this mutex already held by the
     * caller.
     */
    override val mutex = Mutex()

    /**
     * Receives text that is already formatted and a level that has already passed
     * isLogLevelEnabled; the shown callers invoke it only while holding mutex.
     */
    @Synchronized
    abstract fun implementLog(level: LogLevel, tag: String, value: String)

    /**
     * Open so a subclass can apply its own rule. By default, fewer levels pass as the tier moves
     * from Debug to Production, and None and Verbose are off in every tier. Example: with tier
     * Development, logD returns without evaluating its lambda, while logI writes.
     */
    open fun isLogLevelEnabled(level: LogLevel): Boolean = when (tier) {
        Tier.Debug -> when (level) {
            is LogLevel.Debug,
            is LogLevel.Info,
            is LogLevel.Warning,
            is LogLevel.Error,
            is LogLevel.Wtf -> true
            else -> false
        }
        Tier.Development -> when (level) {
            is LogLevel.Info,
            is LogLevel.Warning,
            is LogLevel.Error,
            is LogLevel.Wtf -> true
            else -> false
        }
        Tier.Stage -> when (level) {
            is LogLevel.Warning,
            is LogLevel.Error,
            is LogLevel.Wtf -> true
            else -> false
        }
        // Production enables the same three levels as Stage: Warning, Error and Wtf.
        Tier.Production -> when (level) {
            is LogLevel.Warning,
            is LogLevel.Error,
            is LogLevel.Wtf -> true
            else -> false
        }
    }

    /**
     * @param getValue will be called only if logging for the level is enabled
     */
    inline fun log(level: LogLevel, tag: String, crossinline getValue: () -> Any?) {
        // Calls isLogLevelEnabled on this instance, so a subclass override decides here, whereas
        // the top-level helpers ask globalLogger.
        if (isLogLevelEnabled(level)) {
            val value = getValue()
            // A null value becomes the text "null" through Any?.toString(). A Throwable with a
            // null message yields "\n" plus its stack trace.
            val valueString = if (value is Throwable) {
                val message: String = value.message
                    ?.plus("\n")
                    .orEmpty()
                val stackTrace: String = value.stackTraceToString()
                "\n" + message + stackTrace
            }
            else value.toString()
            // Taken only after the text is built, so the lambda never runs while the lock is held.
            mutex.seize()
            try {
                implementLog(level, tag, valueString)
            } finally {
                mutex.release()
            }
        }
    }

    /**
     * @param getValue will be called only if logging for the level is enabled
     */
    inline fun logV(tag: String, crossinline getValue: () -> Any?) {
        val level = LogLevel.Verbose
        // With the default check this is false in every tier, so logV writes only for a subclass
        // that enables Verbose.
        if (isLogLevelEnabled(level)) {
            val value = getValue()
            val valueString = if (value is Throwable) {
                val message: String = value.message
                    ?.plus("\n")
                    .orEmpty()
                val stackTrace: String = value.stackTraceToString()
                "\n" + message + stackTrace
            }
            else value.toString()
            mutex.seize()
            try {
                implementLog(level, tag, valueString)
            } finally {
                mutex.release()
            }
        }
    }

    /**
     * @param getValue will be called only if logging for the level is enabled
     */
    inline fun logD(tag: String, crossinline getValue: () -> Any?) {
        val level = LogLevel.Debug
        // Passes only in the Debug tier by default.
        if (isLogLevelEnabled(level)) {
            val value = getValue()
            val valueString = if (value is Throwable) {
                val message: String = value.message
                    ?.plus("\n")
                    .orEmpty()
                val stackTrace: String = value.stackTraceToString()
                "\n" + message + stackTrace
            }
            else value.toString()
            mutex.seize()
            try {
                implementLog(level, tag, valueString)
            } finally {
                mutex.release()
            }
        }
    }

    /**
     * @param getValue will be called only if logging for the level is enabled
     */
    inline fun logI(tag: String, crossinline getValue: () -> Any?) {
        val level = LogLevel.Info
        // Passes in the Debug and Development tiers by default.
        if (isLogLevelEnabled(level)) {
            val value = getValue()
            val valueString = if (value is Throwable) {
                val message: String = value.message
                    ?.plus("\n")
                    .orEmpty()
                val stackTrace: String = value.stackTraceToString()
                "\n" + message + stackTrace
            }
            else value.toString()
            mutex.seize()
            try {
                implementLog(level, tag, valueString)
            } finally {
                mutex.release()
            }
        }
    }

    /**
     * @param getValue will be called only if logging for the level is enabled
     */
    inline fun logW(tag: String, crossinline getValue: () -> Any?) {
        val level = LogLevel.Warning
        // Passes in every tier by default.
        if (isLogLevelEnabled(level)) {
            val value = getValue()
            val valueString = if (value is Throwable) {
                val message: String = value.message
                    ?.plus("\n")
                    .orEmpty()
                val stackTrace: String = value.stackTraceToString()
                "\n" + message + stackTrace
            }
            else value.toString()
            mutex.seize()
            try {
                implementLog(level, tag, valueString)
            } finally {
                mutex.release()
            }
        }
    }

    /**
     * @param getValue will be called only if logging for the level is enabled
     */
    inline fun logE(tag: String, crossinline getValue: () -> Any?) {
        val level = LogLevel.Error
        if (isLogLevelEnabled(level)) {
            val value = getValue()
            val valueString = if (value is Throwable) {
                val message: String = value.message
                    ?.plus("\n")
                    .orEmpty()
                val stackTrace: String = value.stackTraceToString()
                "\n" + message + stackTrace
            }
            else value.toString()
            mutex.seize()
            try {
                implementLog(level, tag, valueString)
            } finally {
                mutex.release()
            }
        }
    }

    /**
     * @param getValue will be called only if logging for the level is enabled
     */
    inline fun logWtf(tag: String, crossinline getValue: () -> Any?) {
        val level = LogLevel.Wtf
        // Wtf passes in every tier by default, so getValue always runs unless a subclass narrows
        // the check.
        if (isLogLevelEnabled(level)) {
            val value = getValue()
            val valueString = if (value is Throwable) {
                val message: String = value.message
                    ?.plus("\n")
                    .orEmpty()
                val stackTrace: String = value.stackTraceToString()
                "\n" + message + stackTrace
            }
            else value.toString()
            mutex.seize()
            try {
                implementLog(level, tag, valueString)
            } finally {
                // Released in finally, so an exception from implementLog still leaves the mutex
                // free for the next caller.
                mutex.release()
            }
        }
    }

}
