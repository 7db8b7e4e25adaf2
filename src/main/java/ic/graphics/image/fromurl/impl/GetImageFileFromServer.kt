/*
 * Requests the URL and returns the response body, rethrowing any exception unchanged to the
 * caller. The success path writes a Debug line to the global logger. The failure path writes the
 * URL, the exception message when present and the full stack trace.
 */
package ic.graphics.image.fromurl.impl

import ic.base.throwables.IoException
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.stream.sequence.ByteSequence
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 * Fetches the image bytes over HTTP. The request is sent with logging off, so a single debug line
 * here records each success or failure.
 */
@Throws(IoException::class, HttpException::class)
internal fun getImageFileFromServer (urlString : String): ByteSequence {
    try {
        val response = sendHttpRequest (
            urlString = urlString,
            successLogLevel = LogLevel.None,
            connectionFailureLogLevel = LogLevel.None,
            httpErrorLogLevel = LogLevel.None
        )

        val logger = globalLogger
        val level : LogLevel = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            // Holding the logger's mutex keeps this entry from interleaving with other writers
            // that seize the same mutex.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "getImageFileFromServer", urlString + " success")
            } finally {
                mutex.release()
            }
        }

        return response.body

    } catch (e : Exception) {

        val logger = globalLogger
        val level : LogLevel = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val message = e.message
            // With a null message the text is the URL, " exception ", a newline and the stack
            // trace. A non-null message and its own newline go before the trace.
            val text = urlString + " exception " + "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "getImageFileFromServer", text)
            } finally {
                mutex.release()
            }
        }

        // The same exception object is rethrown, so callers see its original type and trace.
        throw e
    }
}
