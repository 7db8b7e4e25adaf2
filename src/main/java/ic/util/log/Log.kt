/*
 * Top-level logging helpers that send text to the logger read from globalLogger once per call.
 * Each helper first asks that logger whether the level is enabled. Only then does it build the
 * text: a Throwable becomes its message plus its stack trace, and anything else, null included,
 * becomes its toString(). The text is passed to implementLog while the logger's mutex is held. The
 * inline variants take a lambda, so a costly value is computed only when it will be written; the
 * plain logD and logW overloads take a value the caller has already evaluated.
 */
package ic.util.log

/**
 * @param getValue will be called only if logging for the level is enabled
 */
inline fun log(level: LogLevel, tag: String, crossinline getValue: () -> Any?) {
    // Read into a local once so that the enabled check and the write both use the same logger
    // instance.
    val logger = globalLogger
    if (logger.isLogLevelEnabled(level)) {
        // getValue runs at most once, and only after the level check has passed; if it throws, the
        // exception reaches the caller before the mutex is taken.
        val value = getValue()
        // For a Throwable with message "boom" the text is "\nboom\n" followed by the stack trace.
        // With a null message it is "\n" plus the stack trace, so the trace starts on its own
        // line.
        val valueString = if (value is Throwable) {
            val message: String = value.message
                ?.plus("\n")
                .orEmpty()
            val stackTrace: String = value.stackTraceToString()
            "\n" + message + stackTrace
        }
        else value.toString()
        // The mutex is taken only around implementLog, after the text is built, so a slow getValue
        // runs without holding it. The finally block releases it even when implementLog throws.
        logger.mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            logger.mutex.release()
        }
    }
}

/**
 * @param getValue will be called only if logging for the level is enabled
 */
inline fun logV(tag: String, crossinline getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Verbose
    // The base Logger.isLogLevelEnabled returns false for Verbose in every tier, so this writes
    // only when globalLogger overrides that check.
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            val message: String = value.message
                ?.plus("\n")
                .orEmpty()
            val stackTrace: String = value.stackTraceToString()
            "\n" + message + stackTrace
        }
        else value.toString()
        logger.mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            logger.mutex.release()
        }
    }
}

/**
 * @param getValue will be called only if logging for the level is enabled
 */
inline fun logD(tag: String, crossinline getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Debug
    // With the base check, Debug passes only in the Debug tier.
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            val message: String = value.message
                ?.plus("\n")
                .orEmpty()
            val stackTrace: String = value.stackTraceToString()
            "\n" + message + stackTrace
        }
        else value.toString()
        logger.mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            logger.mutex.release()
        }
    }
}

/**
 * @param getValue will be called only if logging for the level is enabled
 */
inline fun logI(tag: String, crossinline getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Info
    // With the base check, Info passes in the Debug and Development tiers.
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            val message: String = value.message
                ?.plus("\n")
                .orEmpty()
            val stackTrace: String = value.stackTraceToString()
            "\n" + message + stackTrace
        }
        else value.toString()
        logger.mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            logger.mutex.release()
        }
    }
}

/**
 * @param getValue will be called only if logging for the level is enabled
 */
inline fun logW(tag: String, crossinline getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            val message: String = value.message
                ?.plus("\n")
                .orEmpty()
            val stackTrace: String = value.stackTraceToString()
            "\n" + message + stackTrace
        }
        else value.toString()
        logger.mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            logger.mutex.release()
        }
    }
}

/**
 * @param getValue will be called only if logging for the level is enabled
 */
inline fun logE(tag: String, crossinline getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Error
    // With the base check, Error passes in every tier, so with an unmodified Logger this getValue
    // always runs.
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            val message: String = value.message
                ?.plus("\n")
                .orEmpty()
            val stackTrace: String = value.stackTraceToString()
            "\n" + message + stackTrace
        }
        else value.toString()
        logger.mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            logger.mutex.release()
        }
    }
}

/**
 * @param getValue will be called only if logging for the level is enabled
 */
inline fun logWtf(tag: String, crossinline getValue: () -> Any?) {
    val logger = globalLogger
    val level = LogLevel.Wtf
    if (logger.isLogLevelEnabled(level)) {
        val value = getValue()
        val valueString = if (value is Throwable) {
            val message: String = value.message
                ?.plus("\n")
                .orEmpty()
            val stackTrace: String = value.stackTraceToString()
            "\n" + message + stackTrace
        }
        else value.toString()
        logger.mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            logger.mutex.release()
        }
    }
}

/**
 * Unlike the inline logD, the caller evaluates the value before this call, so its cost is paid
 * even when Debug is disabled; only the string conversion and the write are skipped.
 */
fun logD(tag: String, value: Any?) {
    val logger = globalLogger
    val level = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        val valueString = if (value is Throwable) {
            val message: String = value.message
                ?.plus("\n")
                .orEmpty()
            val stackTrace: String = value.stackTraceToString()
            "\n" + message + stackTrace
        }
        else value.toString()
        logger.mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            logger.mutex.release()
        }
    }
}

/**
 * Same eager form for Warning, which the base check enables in every tier, so the conversion and
 * the write normally happen.
 */
fun logW(tag: String, value: Any?) {
    val logger = globalLogger
    val level = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        val valueString = if (value is Throwable) {
            val message: String = value.message
                ?.plus("\n")
                .orEmpty()
            val stackTrace: String = value.stackTraceToString()
            "\n" + message + stackTrace
        }
        else value.toString()
        logger.mutex.seize()
        try {
            logger.implementLog(level, tag, valueString)
        } finally {
            logger.mutex.release()
        }
    }
}
