/*
 * Factory function that builds an anonymous Task from two flags, with no thread or scope attached.
 * isActive returns the active flag. It logs that flag under the logger's mutex only when a debug
 * name is given and debug logging is enabled. cancel does nothing but clear the cancel flag.
 */
package com.cyrolor.ui.main

import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.jvm.internal.Ref.BooleanRef

internal fun Task(
    debugName: String?,
    activeFlag: BooleanRef,
    cancelFlag: BooleanRef
): Task = object : Task {

    override val isActive: Boolean get() {
        return activeFlag.element.also {
            if (debugName != null) {
                val logger = globalLogger
                if (logger.isLogLevelEnabled(LogLevel.Debug)) {
                    // The cast requires the global logger to implement Mutable.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(LogLevel.Debug, "Task", "$debugName isActive: $it")
                    } finally {
                        mutex.release()
                    }
                }
            }
        }
    }

    override fun cancel() {
        cancelFlag.element = false
    }
}
