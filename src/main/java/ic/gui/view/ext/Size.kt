/*
 * Caches a view's width and height against updateVersion. The intrinsic size is read again only
 * when the version has changed or was never recorded (0). Height recomputes are also logged at
 * debug level when a debug name is set.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

val View.width: Float get() {
    // Read once so that the check and the stored version use the same value.
    val updateVersion = updateVersion
    if (widthCacheVersion == 0L || widthCacheVersion != updateVersion) {
        cachedWidth = thisIntrinsicWidth
        widthCacheVersion = updateVersion
    }
    return cachedWidth
}

val View.height: Float get() {
    val updateVersion = updateVersion
    if (heightCacheVersion == 0L || heightCacheVersion != updateVersion) {
        cachedHeight = thisIntrinsicHeight
        heightCacheVersion = updateVersion
        debugName?.let { debugName ->
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = "$debugName height: $cachedHeight"
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "gui", message)
                } finally {
                    mutex.release()
                }
            }
        }
    }
    return cachedHeight
}
