/*
 * Adapts two shared boolean refs to the Task interface: isActive returns the active flag, logging
 * it under the logger's mutex when a debug name is set and Debug is enabled, while cancel clears
 * only the cancel flag.
 */
package ic.gui.adapters.text.impl

import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref

class RequestFocusIfNeededTask3(private val debugName: String?, private val activeFlag: Ref.BooleanRef, private val cancelFlag: Ref.BooleanRef): Task {

    override val isActive: Boolean get() {
        val isActive = activeFlag.element
        if (debugName != null) {
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val message = "$debugName isActive: $isActive"
                val mutex = (logger as Mutable).mutex
                // The mutex is held for just the one log call and is released in finally whatever
                // implementLog does.
                mutex.seize()
                try {
                    logger.implementLog(level, "Task", message)
                } finally {
                    mutex.release()
                }
            }
        }
        return isActive
    }

    override fun cancel() { cancelFlag.element = false }

}
