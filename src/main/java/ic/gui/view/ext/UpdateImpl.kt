/*
 * Runs the self, position and size update steps without bumping any version counter. The call is
 * logged at debug level when the view has a debug name.
 */
package ic.gui.view.ext

import ic.gui.view.View
import ic.gui.view.impl.updateImplPosition
import ic.gui.view.impl.updateImplSelf
import ic.gui.view.impl.updateImplSize
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

internal fun View.updateImpl() {

    debugName?.let { debugName ->
        val logger = globalLogger
        val level: LogLevel = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val message = "$debugName updateImpl"
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "gui", message)
            } finally {
                mutex.release()
            }
        }
    }

    // Unlike update(), no needsToUpdate call comes before these steps.
    updateImplSelf()
    updateImplPosition()
    updateImplSize()
}
