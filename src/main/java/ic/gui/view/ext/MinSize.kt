/*
 * Computes a view's minimum width and height, cached against updateVersion. The layout size is
 * used unless it is infinite, in which case the view's own intrinsic minimum is used instead. When
 * a debug name is set, each recompute is logged at debug level while holding the logger's mutex.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

val View.minWidth: Float get() {
    // A cache version of 0 means the value was never computed, and any change to updateVersion
    // forces a recompute.
    if (minWidthCacheVersion == 0L || minWidthCacheVersion != updateVersion) {
        minWidthCacheVersion = updateVersion
        // For example, a layoutWidth of positive or negative infinity falls back to
        // thisIntrinsicMinWidth, while 120F is kept as it is.
        cachedMinWidth = layoutWidth.let { intrinsicWidth ->
            if (intrinsicWidth == Float.POSITIVE_INFINITY || intrinsicWidth == Float.NEGATIVE_INFINITY) thisIntrinsicMinWidth
            else intrinsicWidth
        }
        debugName?.let { debugName ->
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = "$debugName minWidth: $cachedMinWidth"
                // The cast throws if the global logger does not implement Mutable.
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
    return cachedMinWidth
}

val View.minHeight: Float get() {
    if (minHeightCacheVersion == 0L || minHeightCacheVersion != updateVersion) {
        minHeightCacheVersion = updateVersion
        cachedMinHeight = layoutHeight.let { intrinsicHeight ->
            if (intrinsicHeight == Float.POSITIVE_INFINITY || intrinsicHeight == Float.NEGATIVE_INFINITY) thisIntrinsicMinHeight
            else intrinsicHeight
        }
        debugName?.let { debugName ->
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = "$debugName minHeight: $cachedMinHeight"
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
    return cachedMinHeight
}
