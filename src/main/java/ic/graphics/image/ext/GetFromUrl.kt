/*
 * Adds two Image companion helpers that both delegate to the cache-first URL loader. The first
 * lets its exceptions through. The second maps a null URL or any Exception to null, and on failure
 * logs a Warning with the URL, the message and the stack trace when that level is enabled.
 */
package ic.graphics.image.ext

import ic.graphics.image.Image
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.graphics.util.ResizeMode
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.getGlobalLogger
import ic.util.log.LogLevel
import ic.util.log.Logger

/**
 * @throws [IoException]
 * @throws [HttpException]
 * @throws [UnableToParseException]
 */
fun Image.Companion.getFromUrlCacheFirst (
    urlString: String,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs
) = getImageFromUrlCacheFirst(urlString, resizeMode)


fun Image.Companion.getFromUrlCacheFirstOrNull (
    urlString: String?,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs
) : Image? {
    // A null URL returns null at once, with no lookup and no log entry.
    if (urlString == null) return null
    return try {
        getImageFromUrlCacheFirst(urlString, resizeMode)
    } catch (e: Exception) {
        val logger: Logger = getGlobalLogger()
        val level = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
            val message = e.message
            // The message and its newline are added only when the exception carries a message.
            val messagePrefix = if (message == null) "" else message + "\n"
            val text = "Image.getFromUrlCacheFirstOrNull $urlString exception \n$messagePrefix${e.stackTraceToString()}"
            // Log entries are written under the logger's own mutex
            val mutex: Mutex = (logger as Mutable).mutex
            // The release happens in finally, so a throwing implementLog still frees the logger's
            // mutex.
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", text)
            } finally {
                mutex.release()
            }
        }
        // Every caught Exception ends here, so callers see only null.
        null
    }
}
