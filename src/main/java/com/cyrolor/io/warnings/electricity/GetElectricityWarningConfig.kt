/*
 * Returns the electricity-warning config, loading it from the remote source on the first call and
 * reusing the cached result after that. A file-level mutex serialises every call, so concurrent
 * first callers cause only one remote load. Each freshly loaded config is logged at debug level
 * while that mutex is still held.
 */
package com.cyrolor.io.warnings.electricity

import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Stays null until a load succeeds; if the remote call throws, the also block never runs, so the
 * next call retries.
 */
private var cached: ElectricityWarningConfig? = null

fun getElectricityWarningConfig(): ElectricityWarningConfig {

    mutex.seize()
    try {

        return (
            cached
                ?: getElectricityWarningConfigFromRemote()
                    .also { config ->
                        cached = config
                        val logger = globalLogger
                        val level = LogLevel.Debug
                        if (logger.isLogLevelEnabled(level)) {
                            val value: Any = config
                            val message = if (value is Throwable) {
                                "\n" + (value.message?.let { "$it\n" } ?: "") + value.stackTraceToString()
                            } else {
                                value.toString()
                            }
                            // Holding the logger's own mutex keeps this entry from interleaving
                            // with other log writes.
                            val loggerMutex = (logger as Mutable).mutex
                            loggerMutex.seize()
                            try {
                                logger.implementLog(level, "getElectricityWarningConfig", message)
                            } finally {
                                loggerMutex.release()
                            }
                        }
                    }
        )
    } finally {
        mutex.release()
    }
}

/**
 * As a top-level property, it is initialised when the file is loaded, before any call can use it.
 */
private val mutex = Mutex()
