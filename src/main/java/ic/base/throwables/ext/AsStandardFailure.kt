/*
 * Maps any throwable to a StandardFailure. IoException becomes Connection, MessageException
 * becomes Message with its text, and HttpException or anything else becomes Unknown. Only the last
 * case logs: it writes the message and stack trace as a warning to the global logger.
 */
package ic.base.throwables.ext

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.design.status.failure.StandardFailure
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.util.log.LogLevel
import ic.util.log.globalLogger

val Throwable.asStandardFailure: StandardFailure
    get() {

        when (this) {
            is IoException -> return StandardFailure.Connection
            is MessageException -> return StandardFailure.Message(message)
            is HttpException -> {
                return StandardFailure.Unknown
            }
            else -> {

                val logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                // The text is built and the lock taken only when warnings are enabled. The mutex
                // is released in finally, so it is freed even if implementLog throws.
                if (logger.isLogLevelEnabled(level)) {
                    val text = "\n" + (message?.plus("\n") ?: "") + stackTraceToString()
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }

                return StandardFailure.Unknown
            }
        }
    }

/**
 * Returns the same result as the property, as a plain function.
 */
fun asStandardFailure(thrown: Throwable): StandardFailure = thrown.asStandardFailure
